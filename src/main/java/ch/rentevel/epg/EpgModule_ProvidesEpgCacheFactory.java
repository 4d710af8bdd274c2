/*
 * Dagger factory that gets the EpgCache from EpgModule.providesEpgCache each time get is called
 * and rejects null.
 */
package ch.rentevel.epg;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EpgModule_ProvidesEpgCacheFactory implements Factory<EpgCache> {
  private final EpgModule module;

  public EpgModule_ProvidesEpgCacheFactory(EpgModule module) {
    this.module = module;
  }

  @Override
  public EpgCache get() {
    return provideInstance(module);
  }

  public static EpgCache provideInstance(EpgModule module) {
    return proxyProvidesEpgCache(module);
  }

  public static EpgModule_ProvidesEpgCacheFactory create(EpgModule module) {
    return new EpgModule_ProvidesEpgCacheFactory(module);
  }

  public static EpgCache proxyProvidesEpgCache(EpgModule instance) {
    // A null from providesEpgCache throws with this message rather than being injected.
    return Preconditions.checkNotNull(
        instance.providesEpgCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
