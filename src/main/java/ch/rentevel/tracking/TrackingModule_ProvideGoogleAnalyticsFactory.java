/*
 * Factory that gets a GoogleAnalytics instance from TrackingModule, resolving the Android Context
 * through its provider on each get() call. It adds no caching of its own, so whether repeated
 * calls return the same instance rests on provideGoogleAnalytics.
 */
package ch.rentevel.tracking;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingModule_ProvideGoogleAnalyticsFactory
  implements Factory<GoogleAnalytics> {
  private final TrackingModule module;

  private final Provider<Context> contextProvider;

  public TrackingModule_ProvideGoogleAnalyticsFactory(
      TrackingModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleAnalytics get() {
    // The context is fetched fresh on each call. If the module method returns null, checkNotNull
    // throws rather than returning null.
    return Preconditions.checkNotNull(
        module.provideGoogleAnalytics(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleAnalytics> create(
      TrackingModule module, Provider<Context> contextProvider) {
    return new TrackingModule_ProvideGoogleAnalyticsFactory(module, contextProvider);
  }

  /** Proxies {@link TrackingModule#provideGoogleAnalytics(Context)}. */
  public static GoogleAnalytics proxyProvideGoogleAnalytics(
      TrackingModule instance, Context context) {
    // Direct call with a Context the caller supplies, without the null check.
    return instance.provideGoogleAnalytics(context);
  }
}
