/*
 * Implements Dagger's MembersInjector for the activity. injectMembers takes a presenter from the
 * provider on each call and writes it through injectPresenter straight into the activity's
 * protected presenter field. That direct access works because both classes share a package.
 */
package ch.rentevel.cpvr.friend;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class FriendFlowActivity_MembersInjector
    implements MembersInjector<FriendFlowActivity> {
  private final Provider<FriendFlowMvp.Presenter> presenterProvider;

  public FriendFlowActivity_MembersInjector(Provider<FriendFlowMvp.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FriendFlowActivity> create(
      Provider<FriendFlowMvp.Presenter> presenterProvider) {
    return new FriendFlowActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FriendFlowActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      FriendFlowActivity instance, FriendFlowMvp.Presenter presenter) {
    instance.presenter = presenter;
  }
}
