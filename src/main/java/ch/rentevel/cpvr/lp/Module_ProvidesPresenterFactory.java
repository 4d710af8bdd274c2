/*
 * Turns five providers into a presenter by calling Module.providesPresenter. get calls
 * provideInstance, which pulls each dependency from its provider at that moment and passes them in
 * the module's parameter order; proxyProvidesPresenter is the single point that calls the module
 * and rejects a null result. Nothing is cached, so every get builds a new presenter and model and
 * asks each provider again.
 */
package ch.rentevel.cpvr.lp;

import android.content.Context;

import ch.rentevel.cpvr.CommunityClient;
import ch.rentevel.cpvr.ProviderRepository;
import ch.rentevel.genres.GenresFacade;
import ch.rentevel.login.UserContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Module_ProvidesPresenterFactory implements Factory<CpvrlpMvp.Presenter> {
  private final Module module;

  private final Provider<ProviderRepository> providerRepositoryProvider;

  private final Provider<CommunityClient> clientProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<GenresFacade> genresFacadeProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores providers, not values, so no dependency is resolved until get is called.
   */
  public Module_ProvidesPresenterFactory(Module module, Provider<ProviderRepository> providerRepositoryProvider, Provider<CommunityClient> clientProvider, Provider<UserContainer> userContainerProvider, Provider<GenresFacade> genresFacadeProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.providerRepositoryProvider = providerRepositoryProvider;
    this.clientProvider = clientProvider;
    this.userContainerProvider = userContainerProvider;
    this.genresFacadeProvider = genresFacadeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CpvrlpMvp.Presenter get() {
    return provideInstance(
        module,
        providerRepositoryProvider,
        clientProvider,
        userContainerProvider,
        genresFacadeProvider,
        contextProvider);
  }

  /**
   * Providers are read in argument order, repository first and context last; a provider that
   * throws stops the later ones from being read.
   */
  public static CpvrlpMvp.Presenter provideInstance(Module module, Provider<ProviderRepository> providerRepositoryProvider, Provider<CommunityClient> clientProvider, Provider<UserContainer> userContainerProvider, Provider<GenresFacade> genresFacadeProvider, Provider<Context> contextProvider) {
    return proxyProvidesPresenter(
        module,
        providerRepositoryProvider.get(),
        clientProvider.get(),
        userContainerProvider.get(),
        genresFacadeProvider.get(),
        contextProvider.get());
  }

  public static Module_ProvidesPresenterFactory create(Module module, Provider<ProviderRepository> providerRepositoryProvider, Provider<CommunityClient> clientProvider, Provider<UserContainer> userContainerProvider, Provider<GenresFacade> genresFacadeProvider, Provider<Context> contextProvider) {
    return new Module_ProvidesPresenterFactory(
        module,
        providerRepositoryProvider,
        clientProvider,
        userContainerProvider,
        genresFacadeProvider,
        contextProvider);
  }

  /**
   * Callers holding concrete values, like the activity component, call this directly and skip the
   * providers.
   */
  public static CpvrlpMvp.Presenter proxyProvidesPresenter(Module instance, ProviderRepository providerRepository, CommunityClient client, UserContainer userContainer, GenresFacade genresFacade, Context context) {
    return Preconditions.checkNotNull(
        instance.providesPresenter(providerRepository, client, userContainer, genresFacade, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
