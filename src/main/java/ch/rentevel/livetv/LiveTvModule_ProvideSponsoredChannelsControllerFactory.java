/*
 * Dagger factory for SponsoredChannelsController that needs only the module. Every get() goes
 * through provideInstance to the module's provideSponsoredChannelsController. A null result fails
 * with a NullPointerException.
 */
package ch.rentevel.livetv;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveTvModule_ProvideSponsoredChannelsControllerFactory
    implements Factory<SponsoredChannelsController> {
  private final LiveTvModule module;

  public LiveTvModule_ProvideSponsoredChannelsControllerFactory(LiveTvModule module) {
    this.module = module;
  }

  @Override
  public SponsoredChannelsController get() {
    return provideInstance(module);
  }

  public static SponsoredChannelsController provideInstance(LiveTvModule module) {
    return proxyProvideSponsoredChannelsController(module);
  }

  public static LiveTvModule_ProvideSponsoredChannelsControllerFactory create(LiveTvModule module) {
    return new LiveTvModule_ProvideSponsoredChannelsControllerFactory(module);
  }

  public static SponsoredChannelsController proxyProvideSponsoredChannelsController(
      LiveTvModule instance) {
    // Nothing is cached here, so each call asks the module again, and whether the result is a new
    // controller depends on the module.
    return Preconditions.checkNotNull(
        instance.provideSponsoredChannelsController(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
