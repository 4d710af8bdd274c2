/*
 * Dagger factory for RemoteConfig, with no dependencies. Each get() calls
 * RemoteConfigModule.provideRemoteConfig, which constructs a new RemoteConfig, so settings and
 * defaults are applied to the shared Firebase instance again on every call.
 */
package ch.rentevel.domainservices.remoteconfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** Provides {@link RemoteConfig} to DI in dependent components. */
public final class RemoteConfigModule_ProvideRemoteConfigFactory
    implements Factory<RemoteConfig> {
  private final RemoteConfigModule module;

  public RemoteConfigModule_ProvideRemoteConfigFactory(RemoteConfigModule module) {
    this.module = module;
  }

  @Override
  public RemoteConfig get() {
    return provideInstance(module);
  }

  public static RemoteConfig provideInstance(RemoteConfigModule module) {
    return proxyProvideRemoteConfig(module);
  }

  public static RemoteConfigModule_ProvideRemoteConfigFactory create(RemoteConfigModule module) {
    return new RemoteConfigModule_ProvideRemoteConfigFactory(module);
  }

  public static RemoteConfig proxyProvideRemoteConfig(RemoteConfigModule instance) {
    // A null from the module fails here with NullPointerException rather than being injected.
    return Preconditions.checkNotNull(
        instance.provideRemoteConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
