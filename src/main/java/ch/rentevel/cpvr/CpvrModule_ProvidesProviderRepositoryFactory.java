/*
 * Dagger factory that yields ProviderRepository from the CpvrModule provides method. It holds no
 * cached instance, so every get calls the module method again.
 */
package ch.rentevel.cpvr;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CpvrModule_ProvidesProviderRepositoryFactory implements Factory<ProviderRepository> {
  private final CpvrModule module;

  public CpvrModule_ProvidesProviderRepositoryFactory(CpvrModule module) {
    this.module = module;
  }

  @Override
  public ProviderRepository get() {
    return provideInstance(module);
  }

  public static ProviderRepository provideInstance(CpvrModule module) {
    return proxyProvidesProviderRepository(module);
  }

  public static CpvrModule_ProvidesProviderRepositoryFactory create(CpvrModule module) {
    return new CpvrModule_ProvidesProviderRepositoryFactory(module);
  }

  public static ProviderRepository proxyProvidesProviderRepository(CpvrModule instance) {
    // A null from the module method throws a NullPointerException with this message, as the method
    // is not marked @Nullable.
    return Preconditions.checkNotNull(instance.providesProviderRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
