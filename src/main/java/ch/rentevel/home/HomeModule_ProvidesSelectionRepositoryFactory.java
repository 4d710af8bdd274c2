/*
 * Dagger factory for SelectionRepository that gets an AuthenticationManager from its provider on
 * each get() and passes it to HomeModule.providesSelectionRepository. The module and the provider
 * are fixed at construction. get() throws if the module returns null. The static proxy calls the
 * module directly and skips that null check.
 */
package ch.rentevel.home;

import ch.rentevel.login.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvidesSelectionRepositoryFactory implements Factory<SelectionRepository> {
  private final HomeModule module;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public HomeModule_ProvidesSelectionRepositoryFactory(HomeModule module, Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public SelectionRepository get() {
    // The provider is asked again on every call, so each get() uses whatever AuthenticationManager
    // it supplies at that moment.
    return Preconditions.checkNotNull(
        module.providesSelectionRepository(authenticationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SelectionRepository> create(HomeModule module, Provider<AuthenticationManager> authenticationManagerProvider) {
    return new HomeModule_ProvidesSelectionRepositoryFactory(module, authenticationManagerProvider);
  }

  public static SelectionRepository proxyProvidesSelectionRepository(HomeModule instance, AuthenticationManager authenticationManager) {
    return instance.providesSelectionRepository(authenticationManager);
  }
}
