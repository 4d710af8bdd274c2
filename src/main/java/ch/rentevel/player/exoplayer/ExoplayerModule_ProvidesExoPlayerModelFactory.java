/*
 * Dagger factory for the Model binding. get and provideInstance both end in
 * proxyProvidesExoPlayerModel, which calls the module method and rejects a null result with a
 * NullPointerException carrying the message shown.
 */
package ch.rentevel.player.exoplayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExoplayerModule_ProvidesExoPlayerModelFactory implements Factory<ExoplayerMVP.Model> {
  private final ExoplayerModule module;

  public ExoplayerModule_ProvidesExoPlayerModelFactory(ExoplayerModule module) {
    this.module = module;
  }

  @Override
  public ExoplayerMVP.Model get() {
    return provideInstance(module);
  }

  public static ExoplayerMVP.Model provideInstance(ExoplayerModule module) {
    return proxyProvidesExoPlayerModel(module);
  }

  public static ExoplayerModule_ProvidesExoPlayerModelFactory create(ExoplayerModule module) {
    return new ExoplayerModule_ProvidesExoPlayerModelFactory(module);
  }

  /**
   * Static entry point usable without a factory instance. Each call yields a new model, since the
   * module method constructs one.
   */
  public static ExoplayerMVP.Model proxyProvidesExoPlayerModel(ExoplayerModule instance) {
    return Preconditions.checkNotNull(
        instance.providesExoPlayerModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
