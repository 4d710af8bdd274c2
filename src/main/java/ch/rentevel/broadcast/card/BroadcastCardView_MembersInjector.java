/*
 * Dagger members injector that sets BroadcastCardView's protected presenter field. injectMembers
 * takes a presenter from the provider on each call, and the generated component calls the static
 * injectPresenter directly.
 */
package ch.rentevel.broadcast.card;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BroadcastCardView_MembersInjector implements MembersInjector<BroadcastCardView> {
  private final Provider<BroadcastCardMvp.Presenter> presenterProvider;

  public BroadcastCardView_MembersInjector(Provider<BroadcastCardMvp.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BroadcastCardView> create(
      Provider<BroadcastCardMvp.Presenter> presenterProvider) {
    return new BroadcastCardView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BroadcastCardView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BroadcastCardView instance, Object presenter) {
    // The parameter is typed Object and cast here, so passing anything other than a presenter
    // throws ClassCastException.
    instance.presenter = (BroadcastCardMvp.Presenter) presenter;
  }
}
