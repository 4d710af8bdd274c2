/*
 * Adapts MainMenuPresenterModule.providesPresenter to the Factory interface: get() fetches an
 * AuthenticationManager from the held provider and asks the module for a presenter. There is no
 * caching, so every get() yields a new presenter.
 */
package ch.rentevel.navigation;

import ch.rentevel.login.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainMenuPresenterModule_ProvidesPresenterFactory implements Factory<Mvp.Presenter> {
  private final MainMenuPresenterModule module;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public MainMenuPresenterModule_ProvidesPresenterFactory(MainMenuPresenterModule module, Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public Mvp.Presenter get() {
    // The provider is read again on each call; a null result from the module throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesPresenter(authenticationManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Mvp.Presenter> create(MainMenuPresenterModule module, Provider<AuthenticationManager> authenticationManagerProvider) {
    return new MainMenuPresenterModule_ProvidesPresenterFactory(module, authenticationManagerProvider);
  }
}
