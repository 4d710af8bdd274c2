/*
 * Supplies a SponsoredContentExternalTracker through Module.providesExternalTracker. get resolves
 * both providers and passes their values to proxyProvidesExternalTracker, which calls the module
 * and rejects a null result. create is equivalent to the constructor. DaggerSponsoredComponent
 * calls the static proxy directly with values it already holds.
 */
package ch.rentevel.sponsored;

import ch.rentevel.login.UserContainer;

import com.google.android.gms.analytics.GoogleAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Module_ProvidesExternalTrackerFactory implements Factory<SponsoredContentExternalTracker> {
  private final Module module;
  private final Provider<GoogleAnalytics> googleAnalyticsProvider;
  private final Provider<UserContainer> userContainerProvider;

  public Module_ProvidesExternalTrackerFactory(Module module, Provider<GoogleAnalytics> googleAnalyticsProvider, Provider<UserContainer> userContainerProvider) {
    this.module = module;
    this.googleAnalyticsProvider = googleAnalyticsProvider;
    this.userContainerProvider = userContainerProvider;
  }

  @Override
  public SponsoredContentExternalTracker get() {
    // Every get builds a new tracker, because the module creates one per call.
    return provideInstance(module, googleAnalyticsProvider, userContainerProvider);
  }

  public static SponsoredContentExternalTracker provideInstance(Module module, Provider<GoogleAnalytics> googleAnalyticsProvider, Provider<UserContainer> userContainerProvider) {
    // Both providers are resolved on each call, GoogleAnalytics first and then the user container.
    return proxyProvidesExternalTracker(module, googleAnalyticsProvider.get(), userContainerProvider.get());
  }

  public static Module_ProvidesExternalTrackerFactory create(Module module, Provider<GoogleAnalytics> googleAnalyticsProvider, Provider<UserContainer> userContainerProvider) {
    return new Module_ProvidesExternalTrackerFactory(module, googleAnalyticsProvider, userContainerProvider);
  }

  public static SponsoredContentExternalTracker proxyProvidesExternalTracker(Module instance, GoogleAnalytics googleAnalytics, UserContainer userContainer) {
    // A null tracker from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesExternalTracker(googleAnalytics, userContainer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
