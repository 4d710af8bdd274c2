/*
 * Dagger member injector that sets the presenter field of a ChromeCastPlayer. The value comes
 * either from its provider or, through the static injectPresenter, from an instance passed in
 * directly, as DaggerChromecastComponent does.
 */
package ch.rentevel.player.chromecast;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChromeCastPlayer_MembersInjector implements MembersInjector<ChromeCastPlayer> {
  private final Provider<ChromecastMVP.Presenter> presenterProvider;

  public ChromeCastPlayer_MembersInjector(Provider<ChromecastMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChromeCastPlayer> create(
      Provider<ChromecastMVP.Presenter> presenterProvider) {
    return new ChromeCastPlayer_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChromeCastPlayer instance) {
    // Asks the provider for a presenter on each call, so each injected player gets whatever
    // instance the provider returns.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      ChromeCastPlayer instance, ChromecastMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
