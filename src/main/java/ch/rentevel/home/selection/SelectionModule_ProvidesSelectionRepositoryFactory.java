/*
 * Builds SelectionRepository instances for the injection graph by taking a Retrofit and an
 * AuthenticationManager from their providers and passing them to
 * SelectionModule.providesSelectionRepository. get() goes through provideInstance, which resolves
 * both providers, and then through proxyProvidesSelectionRepository, which rejects a null result.
 * create only wraps the module and providers; nothing is resolved until get() is called.
 */
package ch.rentevel.home.selection;

import ch.rentevel.login.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SelectionModule_ProvidesSelectionRepositoryFactory implements Factory<SelectionRepository> {
  private final SelectionModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public SelectionModule_ProvidesSelectionRepositoryFactory(
      SelectionModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public SelectionRepository get() {
    // Each call resolves both providers again and runs the module method again; this factory
    // itself keeps no instance between calls.
    return provideInstance(module, retrofitProvider, authenticationManagerProvider);
  }

  public static SelectionRepository provideInstance(
      SelectionModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return proxyProvidesSelectionRepository(
        module, retrofitProvider.get(), authenticationManagerProvider.get());
  }

  public static SelectionModule_ProvidesSelectionRepositoryFactory create(
      SelectionModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new SelectionModule_ProvidesSelectionRepositoryFactory(
        module, retrofitProvider, authenticationManagerProvider);
  }

  public static SelectionRepository proxyProvidesSelectionRepository(
      SelectionModule instance, Retrofit retrofit, AuthenticationManager authenticationManager) {
    // A null return from the module method throws a NullPointerException with this message, so a
    // null never reaches an injection target.
    return Preconditions.checkNotNull(
        instance.providesSelectionRepository(retrofit, authenticationManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
