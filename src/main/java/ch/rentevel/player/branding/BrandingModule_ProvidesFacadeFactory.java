/*
 * Dagger Factory for the BrandingFacade: it holds one provider for each of the facade's four
 * constructor arguments and, on get(), pulls one value from each and hands them to
 * BrandingModule.providesFacade. The static create, provideInstance and proxyProvidesFacade
 * methods let callers take the same path with or without a factory instance.
 */
package ch.rentevel.player.branding;

import ch.rentevel.application.Settings;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BrandingModule_ProvidesFacadeFactory implements Factory<BrandingFacade> {
  private final BrandingModule module;

  /**
   * Kept as providers rather than values, so nothing is resolved until get() is called.
   */
  private final Provider<BrandingClient> clientProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<BrandingTrackingClient> trackingClientProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public BrandingModule_ProvidesFacadeFactory(
      BrandingModule module,
      Provider<BrandingClient> clientProvider,
      Provider<Settings> settingsProvider,
      Provider<BrandingTrackingClient> trackingClientProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.settingsProvider = settingsProvider;
    this.trackingClientProvider = trackingClientProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public BrandingFacade get() {
    // This factory keeps no instance, so each get() yields a new facade.
    return provideInstance(
        module, clientProvider, settingsProvider, trackingClientProvider, analyticsTrackerProvider);
  }

  public static BrandingFacade provideInstance(
      BrandingModule module,
      Provider<BrandingClient> clientProvider,
      Provider<Settings> settingsProvider,
      Provider<BrandingTrackingClient> trackingClientProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    // Each provider's get() runs once per call; whether that creates new dependencies depends on
    // the providers passed in.
    return proxyProvidesFacade(
        module,
        clientProvider.get(),
        settingsProvider.get(),
        trackingClientProvider.get(),
        analyticsTrackerProvider.get());
  }

  public static BrandingModule_ProvidesFacadeFactory create(
      BrandingModule module,
      Provider<BrandingClient> clientProvider,
      Provider<Settings> settingsProvider,
      Provider<BrandingTrackingClient> trackingClientProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new BrandingModule_ProvidesFacadeFactory(
        module, clientProvider, settingsProvider, trackingClientProvider, analyticsTrackerProvider);
  }

  public static BrandingFacade proxyProvidesFacade(
      BrandingModule instance,
      BrandingClient client,
      Settings settings,
      BrandingTrackingClient trackingClient,
      AnalyticsTracker analyticsTracker) {
    // A null returned by providesFacade becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesFacade(client, settings, trackingClient, analyticsTracker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
