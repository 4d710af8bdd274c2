/*
 * Produces the grid presenter through Module.providesPresenter. A factory instance holds one
 * provider per dependency. get asks each provider for a value and passes the results to the module
 * method, so every call yields a new presenter and model. The static helpers do the same without
 * an instance: create wraps the providers, provideInstance resolves them, and
 * proxyProvidesPresenter takes ready values and null-checks the result.
 */
package ch.rentevel.cpvr.gridview;

import android.content.Context;

import ch.rentevel.cpvr.CommunityClient;
import ch.rentevel.cpvr.ProviderRepository;
import ch.rentevel.genres.GenresRepository;
import ch.rentevel.login.UserContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class Module_ProvidesPresenterFactory implements Factory<CpvrGridViewMvp.Presenter> {
  private final Module module;

  private final Provider<ProviderRepository> providerRepositoryProvider;

  private final Provider<GenresRepository> genresRepositoryProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<CommunityClient> communityClientProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers; none of them is called until get.
   */
  public Module_ProvidesPresenterFactory(Module module,
      Provider<ProviderRepository> providerRepositoryProvider,
      Provider<GenresRepository> genresRepositoryProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<CommunityClient> communityClientProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.providerRepositoryProvider = providerRepositoryProvider;
    this.genresRepositoryProvider = genresRepositoryProvider;
    this.userContainerProvider = userContainerProvider;
    this.communityClientProvider = communityClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CpvrGridViewMvp.Presenter get() {
    return provideInstance(module, providerRepositoryProvider, genresRepositoryProvider, userContainerProvider, communityClientProvider, contextProvider);
  }

  public static CpvrGridViewMvp.Presenter provideInstance(Module module,
      Provider<ProviderRepository> providerRepositoryProvider,
      Provider<GenresRepository> genresRepositoryProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<CommunityClient> communityClientProvider,
      Provider<Context> contextProvider) {
    // Providers are resolved left to right in the module method's parameter order: provider
    // repository, genre repository, user container, community client, context. A provider that
    // throws stops construction before the module method runs.
    return proxyProvidesPresenter(module, providerRepositoryProvider.get(), genresRepositoryProvider.get(), userContainerProvider.get(), communityClientProvider.get(), contextProvider.get());
  }

  public static Module_ProvidesPresenterFactory create(Module module,
      Provider<ProviderRepository> providerRepositoryProvider,
      Provider<GenresRepository> genresRepositoryProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<CommunityClient> communityClientProvider,
      Provider<Context> contextProvider) {
    return new Module_ProvidesPresenterFactory(module, providerRepositoryProvider, genresRepositoryProvider, userContainerProvider, communityClientProvider, contextProvider);
  }

  /**
   * DaggerActivityComponent calls this directly with values already taken from the application
   * component. A null return throws NullPointerException with the quoted message.
   */
  public static CpvrGridViewMvp.Presenter proxyProvidesPresenter(Module instance,
      ProviderRepository providerRepository, GenresRepository genresRepository,
      UserContainer userContainer, CommunityClient communityClient, Context context) {
    return Preconditions.checkNotNull(instance.providesPresenter(providerRepository, genresRepository, userContainer, communityClient, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
