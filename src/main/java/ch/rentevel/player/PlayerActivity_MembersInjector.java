/*
 * Fills PlayerActivity's presenter field: injectMembers asks the provider for a presenter and
 * injectPresenter assigns it after casting from Object.
 */
package ch.rentevel.player;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerActivity_MembersInjector implements MembersInjector<PlayerActivity> {
  private final Provider<Mvp.Presenter> presenterProvider;

  public PlayerActivity_MembersInjector(Provider<Mvp.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlayerActivity> create(Provider<Mvp.Presenter> presenterProvider) {
    return new PlayerActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PlayerActivity instance) {
    // The provider is asked again on every injection, so repeated injection assigns whatever the
    // provider returns that time.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PlayerActivity instance, Object presenter) {
    instance.presenter = (Mvp.Presenter) presenter;
  }
}
