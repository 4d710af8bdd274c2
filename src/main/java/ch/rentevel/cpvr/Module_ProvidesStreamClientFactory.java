/*
 * Supplies StreamClient instances through Dagger's Factory interface. get resolves a Retrofit and
 * a UserContainer from their providers and passes both to Module.providesStreamClient, which
 * builds a new StreamClient. The result goes through a null check, so a null module result becomes
 * a NullPointerException and is never returned.
 */
package ch.rentevel.cpvr;

import ch.rentevel.login.UserContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class Module_ProvidesStreamClientFactory implements Factory<StreamClient> {
  private final Module module;

  /**
   * Shared source of Retrofit. The same binding also feeds the Client and CommunityClient
   * factories, so its scoping decides whether these clients share one instance.
   */
  private final Provider<Retrofit> retrofitProvider;

  /**
   * Asked on every get, together with the Retrofit provider, so each stream client receives the
   * user container in effect at creation time.
   */
  private final Provider<UserContainer> userContainerProvider;

  public Module_ProvidesStreamClientFactory(Module module, Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.userContainerProvider = userContainerProvider;
  }

  @Override
  public StreamClient get() {
    return provideInstance(module, retrofitProvider, userContainerProvider);
  }

  public static StreamClient provideInstance(Module module, Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    // Fetches Retrofit first and the user container second, matching the parameter order of the
    // module method.
    return proxyProvidesStreamClient(module, retrofitProvider.get(), userContainerProvider.get());
  }

  public static Module_ProvidesStreamClientFactory create(Module module,
      Provider<Retrofit> retrofitProvider, Provider<UserContainer> userContainerProvider) {
    return new Module_ProvidesStreamClientFactory(module, retrofitProvider, userContainerProvider);
  }

  public static StreamClient proxyProvidesStreamClient(Module module, Retrofit retrofit,
      UserContainer userContainer) {
    // The result is never returned as null; a null from the module throws the message below.
    return Preconditions.checkNotNull(
        module.providesStreamClient(retrofit, userContainer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
