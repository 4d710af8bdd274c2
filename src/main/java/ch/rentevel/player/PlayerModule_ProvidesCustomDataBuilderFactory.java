/*
 * Adapts PlayerModule.providesCustomDataBuilder to Dagger's Factory interface. It needs no other
 * providers, so get only calls the module method and checks the result for null. The module method
 * builds a new object each time, so every get returns a separate builder.
 */
package ch.rentevel.player;

import ch.rentevel.player.chromecast.CustomDataBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerModule_ProvidesCustomDataBuilderFactory implements Factory<CustomDataBuilder> {
  private final PlayerModule module;

  public PlayerModule_ProvidesCustomDataBuilderFactory(PlayerModule module) {
    this.module = module;
  }

  @Override
  public CustomDataBuilder get() {
    return provideInstance(module);
  }

  public static CustomDataBuilder provideInstance(PlayerModule module) {
    return proxyProvidesCustomDataBuilder(module);
  }

  public static PlayerModule_ProvidesCustomDataBuilderFactory create(PlayerModule module) {
    return new PlayerModule_ProvidesCustomDataBuilderFactory(module);
  }

  public static CustomDataBuilder proxyProvidesCustomDataBuilder(PlayerModule instance) {
    return Preconditions.checkNotNull(instance.providesCustomDataBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
