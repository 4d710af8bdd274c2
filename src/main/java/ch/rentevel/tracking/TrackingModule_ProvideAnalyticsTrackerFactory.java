/*
 * Dagger factory for AnalyticsTracker. On each call, get asks the Context and
 * AuthenticationManager providers for fresh values and passes them to
 * TrackingModule.provideAnalyticsTracker, so each call builds a new tracker with its own user
 * status subscription. The static create and proxy methods let other code use the same path
 * without holding a factory.
 */
package ch.rentevel.tracking;

import android.content.Context;

import ch.rentevel.login.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingModule_ProvideAnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  private final TrackingModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public TrackingModule_ProvideAnalyticsTrackerFactory(
      TrackingModule module,
      Provider<Context> contextProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return provideInstance(module, contextProvider, authenticationManagerProvider);
  }

  public static AnalyticsTracker provideInstance(
      TrackingModule module,
      Provider<Context> contextProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    // Providers are queried in parameter order, Context first and then AuthenticationManager.
    return proxyProvideAnalyticsTracker(
        module, contextProvider.get(), authenticationManagerProvider.get());
  }

  public static TrackingModule_ProvideAnalyticsTrackerFactory create(
      TrackingModule module,
      Provider<Context> contextProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new TrackingModule_ProvideAnalyticsTrackerFactory(
        module, contextProvider, authenticationManagerProvider);
  }

  public static AnalyticsTracker proxyProvideAnalyticsTracker(
      TrackingModule instance,
      Context context,
      AuthenticationManager authenticationManager) {
    // A null from the module method becomes a NullPointerException with this message and is never
    // injected.
    return Preconditions.checkNotNull(
        instance.provideAnalyticsTracker(context, authenticationManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
