/*
 * Dagger factory that supplies a SlotRepository. get() delegates to provideInstance, which takes a
 * Client from the provider and passes it to the module's providesRepository through
 * proxyProvidesRepository. create() binds one module and one client provider. Each get() call asks
 * the provider for a Client again, and this class keeps no instance of its own.
 */
package ch.rentevel.cpvr.rent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RentModule_ProvidesRepositoryFactory implements Factory<SlotRepository> {
  private final RentModule module;

  private final Provider<Client> clientProvider;

  public RentModule_ProvidesRepositoryFactory(RentModule module, Provider<Client> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public SlotRepository get() {
    return provideInstance(module, clientProvider);
  }

  /**
   * Reads the provider at call time, so the Client used is whatever the provider returns at that
   * moment.
   */
  public static SlotRepository provideInstance(RentModule module, Provider<Client> clientProvider) {
    return proxyProvidesRepository(module, clientProvider.get());
  }

  public static RentModule_ProvidesRepositoryFactory create(RentModule module, Provider<Client> clientProvider) {
    return new RentModule_ProvidesRepositoryFactory(module, clientProvider);
  }

  public static SlotRepository proxyProvidesRepository(RentModule instance, Object client) {
    // The client arrives typed as Object and is cast to Client. A null repository from the module
    // fails here with the given message instead of being returned.
    return Preconditions.checkNotNull(instance.providesRepository((Client) client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
