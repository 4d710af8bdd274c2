/*
 * Wraps DetailsModule.providesBroadcastRepository as a Dagger Factory: each get fetches a Retrofit
 * from the Provider and builds a new repository through the static proxy, which rejects a null
 * result with a NullPointerException.
 */
package ch.rentevel.broadcasts.details;

import ch.rentevel.broadcasts.BroadcastRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DetailsModule_ProvidesBroadcastRepositoryFactory implements Factory<BroadcastRepository> {
  private final DetailsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DetailsModule_ProvidesBroadcastRepositoryFactory(DetailsModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BroadcastRepository get() {  
    return provideInstance(module, retrofitProvider);
  }

  public static BroadcastRepository provideInstance(DetailsModule module, Provider<Retrofit> retrofitProvider) {  
    return proxyProvidesBroadcastRepository(module, retrofitProvider.get());
  }

  public static DetailsModule_ProvidesBroadcastRepositoryFactory create(DetailsModule module, Provider<Retrofit> retrofitProvider) {  
    return new DetailsModule_ProvidesBroadcastRepositoryFactory(module, retrofitProvider);
  }

  /**
   * Entry used by DaggerDetailsComponent for every repository it injects; because the module
   * method constructs a new BroadcastRepository, each call here yields a distinct instance.
   */
  public static BroadcastRepository proxyProvidesBroadcastRepository(DetailsModule instance, Retrofit retrofit) {  
    return Preconditions.checkNotNull(instance.providesBroadcastRepository(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
