/*
 * Supplies Client instances through Dagger's Factory interface. get asks the Retrofit provider for
 * a value on each call and hands it to Module.providesClient. The result then goes through a null
 * check that throws a NullPointerException with the given message when it fails. The static create
 * and provideInstance let callers build the factory, or one instance, without keeping other state.
 */
package ch.rentevel.cpvr;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class Module_ProvidesClientFactory implements Factory<Client> {
  private final Module module;

  private final Provider<Retrofit> retrofitProvider;

  public Module_ProvidesClientFactory(Module module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Client get() {
    // Each call resolves retrofitProvider again, so whether callers share a Retrofit depends only
    // on how that provider is scoped.
    return provideInstance(module, retrofitProvider);
  }

  public static Client provideInstance(Module module, Provider<Retrofit> retrofitProvider) {
    return proxyProvidesClient(module, retrofitProvider.get());
  }

  public static Module_ProvidesClientFactory create(Module module,
      Provider<Retrofit> retrofitProvider) {
    return new Module_ProvidesClientFactory(module, retrofitProvider);
  }

  public static Client proxyProvidesClient(Module module, Retrofit retrofit) {
    // The module method must not return null. If it does, this throws instead of passing null on
    // to a dependent.
    return Preconditions.checkNotNull(
        module.providesClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
