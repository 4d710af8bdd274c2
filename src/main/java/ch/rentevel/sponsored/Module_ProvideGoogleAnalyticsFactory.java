/*
 * Supplies a GoogleAnalytics instance through Module.provideGoogleAnalytics. get takes a Context
 * from the provider and delegates to proxyProvideGoogleAnalytics, which calls the module and
 * rejects a null result. The static methods let callers that already hold a Context, like
 * DaggerSponsoredComponent, skip the provider.
 */
package ch.rentevel.sponsored;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Module_ProvideGoogleAnalyticsFactory implements Factory<GoogleAnalytics> {
  private final Module module;
  private final Provider<Context> contextProvider;

  public Module_ProvideGoogleAnalyticsFactory(Module module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleAnalytics get() {
    // A Context is requested from the provider on every get.
    return provideInstance(module, contextProvider);
  }

  public static GoogleAnalytics provideInstance(Module module, Provider<Context> contextProvider) {
    return proxyProvideGoogleAnalytics(module, contextProvider.get());
  }

  public static Module_ProvideGoogleAnalyticsFactory create(Module module, Provider<Context> contextProvider) {
    return new Module_ProvideGoogleAnalyticsFactory(module, contextProvider);
  }

  public static GoogleAnalytics proxyProvideGoogleAnalytics(Module instance, Context context) {
    // A null result throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(
        instance.provideGoogleAnalytics(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
