/*
 * Factory that builds a SponsoredContentExternalTracker. It pulls a GoogleAnalytics and a
 * UserContainer from their providers and passes them to the module's provider method. Nothing is
 * cached here: each get() resolves both providers again and calls the module method anew, and a
 * null result becomes an exception.
 */
package ch.rentevel.sponsored;

import ch.rentevel.login.UserContainer;

import com.google.android.gms.analytics.GoogleAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SponsoredContentModule_ProvidesExternalTrackerFactory
  implements Factory<SponsoredContentExternalTracker> {
  private final SponsoredContentModule module;

  private final Provider<GoogleAnalytics> googleAnalyticsProvider;

  private final Provider<UserContainer> userContainerProvider;

  public SponsoredContentModule_ProvidesExternalTrackerFactory(
      SponsoredContentModule module,
      Provider<GoogleAnalytics> googleAnalyticsProvider,
      Provider<UserContainer> userContainerProvider) {
    this.module = module;
    this.googleAnalyticsProvider = googleAnalyticsProvider;
    this.userContainerProvider = userContainerProvider;
  }

  @Override
  public SponsoredContentExternalTracker get() {
    // Both providers are resolved on every call. If providesExternalTracker returns null,
    // checkNotNull throws a NullPointerException with the message below instead of passing null
    // on.
    return Preconditions.checkNotNull(
        module.providesExternalTracker(
            googleAnalyticsProvider.get(), userContainerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SponsoredContentExternalTracker> create(
      SponsoredContentModule module,
      Provider<GoogleAnalytics> googleAnalyticsProvider,
      Provider<UserContainer> userContainerProvider) {
    return new SponsoredContentModule_ProvidesExternalTrackerFactory(
        module, googleAnalyticsProvider, userContainerProvider);
  }

  /** Proxies {@link SponsoredContentModule#providesExternalTracker(GoogleAnalytics, UserContainer)}. */
  public static SponsoredContentExternalTracker proxyProvidesExternalTracker(
      SponsoredContentModule instance,
      GoogleAnalytics googleAnalytics,
      UserContainer userContainer) {
    // Calls the module method directly with arguments the caller has already resolved. It skips
    // the providers and the null check that get() applies.
    return instance.providesExternalTracker(googleAnalytics, userContainer);
  }
}
