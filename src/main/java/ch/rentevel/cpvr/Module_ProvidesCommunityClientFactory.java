/*
 * Supplies CommunityClient instances through Dagger's Factory interface. On every get it pulls a
 * Retrofit from its provider, calls Module.providesCommunityClient with it, and checks the result
 * is not null. Module.providesCommunityClient builds a new client on each call, so every get
 * produces a fresh object. The static create and provideInstance offer the same path without an
 * existing factory object.
 */
package ch.rentevel.cpvr;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class Module_ProvidesCommunityClientFactory implements Factory<CommunityClient> {
  private final Module module;

  private final Provider<Retrofit> retrofitProvider;

  public Module_ProvidesCommunityClientFactory(Module module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommunityClient get() {
    return provideInstance(module, retrofitProvider);
  }

  public static CommunityClient provideInstance(Module module, Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved at call time, not at construction, so the factory can be created before
    // a Retrofit exists.
    return proxyProvidesCommunityClient(module, retrofitProvider.get());
  }

  public static Module_ProvidesCommunityClientFactory create(Module module,
      Provider<Retrofit> retrofitProvider) {
    return new Module_ProvidesCommunityClientFactory(module, retrofitProvider);
  }

  public static CommunityClient proxyProvidesCommunityClient(Module module, Retrofit retrofit) {
    // A null from the module method becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providesCommunityClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
