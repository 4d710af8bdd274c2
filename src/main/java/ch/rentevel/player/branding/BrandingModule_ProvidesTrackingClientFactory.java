/*
 * Dagger Factory for the BrandingTrackingClient; providesTrackingClient takes no arguments, so the
 * factory keeps only the module and calls it on every get().
 */
package ch.rentevel.player.branding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BrandingModule_ProvidesTrackingClientFactory
    implements Factory<BrandingTrackingClient> {
  private final BrandingModule module;

  public BrandingModule_ProvidesTrackingClientFactory(BrandingModule module) {
    this.module = module;
  }

  @Override
  public BrandingTrackingClient get() {
    return provideInstance(module);
  }

  public static BrandingTrackingClient provideInstance(BrandingModule module) {
    // Nothing is cached, so each call yields a new tracking client with its own OkHttpClient from
    // the no-argument constructor.
    return proxyProvidesTrackingClient(module);
  }

  public static BrandingModule_ProvidesTrackingClientFactory create(BrandingModule module) {
    return new BrandingModule_ProvidesTrackingClientFactory(module);
  }

  public static BrandingTrackingClient proxyProvidesTrackingClient(BrandingModule instance) {
    return Preconditions.checkNotNull(
        instance.providesTrackingClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
