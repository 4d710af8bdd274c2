/*
 * Dagger members injector that fills the presenter field of a BroadcastDetailsCardView with a
 * value taken from a Provider each time a view is injected.
 */
package ch.rentevel.broadcasts.details.card;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BroadcastDetailsCardView_MembersInjector implements MembersInjector<BroadcastDetailsCardView> {
  private final Provider<Mvp.Presenter> presenterProvider;

  public BroadcastDetailsCardView_MembersInjector(Provider<Mvp.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BroadcastDetailsCardView> create(
      Provider<Mvp.Presenter> presenterProvider) {
    return new BroadcastDetailsCardView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BroadcastDetailsCardView instance) {
    // A fresh provider lookup happens on every injection, so whether two views share a presenter
    // depends only on how the provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The presenter arrives as Object and is cast, so a value of any other type fails here with a
   * ClassCastException.
   */
  public static void injectPresenter(BroadcastDetailsCardView instance, Object presenter) {
    instance.presenter = (Mvp.Presenter) presenter;
  }
}
