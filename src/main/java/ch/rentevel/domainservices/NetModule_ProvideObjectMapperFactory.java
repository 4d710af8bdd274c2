/*
 * Hands the module's ObjectMapper to Dagger through the Factory interface; the factory keeps no
 * instance of its own, so the sharing comes from provideObjectMapper's synchronized lazy field,
 * and get(), provideInstance and the proxy all lead to that one call.
 */
package ch.rentevel.domainservices;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger Factory for NetModule.provideObjectMapper. One shared ObjectMapper of the module.
 */
public final class NetModule_ProvideObjectMapperFactory implements Factory<ObjectMapper> {
  private final NetModule module;

  public NetModule_ProvideObjectMapperFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public ObjectMapper get() {
    return provideInstance(module);
  }

  public static ObjectMapper provideInstance(NetModule module) {
    return proxyProvideObjectMapper(module);
  }

  public static NetModule_ProvideObjectMapperFactory create(NetModule module) {
    return new NetModule_ProvideObjectMapperFactory(module);
  }

  public static ObjectMapper proxyProvideObjectMapper(NetModule instance) {
    // A null from the module ends in a NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideObjectMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
