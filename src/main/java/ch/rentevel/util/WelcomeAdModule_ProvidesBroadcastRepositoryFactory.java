/*
 * Puts WelcomeAdModule's repository provider method behind Dagger's Factory interface. get
 * delegates to provideInstance, which asks the Retrofit provider for an instance each time and
 * passes it to proxyProvidesBroadcastRepository; the component calls that static method directly
 * with its own Retrofit. No instance is stored, and a null from the module fails with a
 * NullPointerException.
 */
package ch.rentevel.util;

import ch.rentevel.broadcasts.BroadcastRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WelcomeAdModule_ProvidesBroadcastRepositoryFactory implements Factory<BroadcastRepository> {
  private final WelcomeAdModule module;

  private final Provider<Retrofit> retrofitProvider;

  public WelcomeAdModule_ProvidesBroadcastRepositoryFactory(WelcomeAdModule module, Provider<Retrofit> retrofitProvider) {  
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BroadcastRepository get() {  
    return provideInstance(module, retrofitProvider);
  }

  public static BroadcastRepository provideInstance(WelcomeAdModule module, Provider<Retrofit> retrofitProvider) {  
    return proxyProvidesBroadcastRepository(module, retrofitProvider.get());
  }

  public static WelcomeAdModule_ProvidesBroadcastRepositoryFactory create(WelcomeAdModule module, Provider<Retrofit> retrofitProvider) {  
    return new WelcomeAdModule_ProvidesBroadcastRepositoryFactory(module, retrofitProvider);
  }

  /**
   * The module method is invoked on every call, so each call can return a distinct repository.
   */
  public static BroadcastRepository proxyProvidesBroadcastRepository(WelcomeAdModule instance, Retrofit retrofit) {  
    return Preconditions.checkNotNull(instance.providesBroadcastRepository(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
