/*
 * Dagger module for the branding feature: it supplies the REST client built from the shared
 * Retrofit, a tracking client with its own OkHttpClient, and the facade built from both plus
 * settings and analytics.
 */
package ch.rentevel.player.branding;

import ch.rentevel.application.Settings;
import ch.rentevel.tracking.AnalyticsTracker;

import javax.inject.Singleton;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class BrandingModule {

    @Provides
    BrandingClient providesClient(Retrofit retrofit) {
        return new BrandingClient(retrofit);
    }

    @Provides
    BrandingTrackingClient providesTrackingClient() {
        return new BrandingTrackingClient();
    }

    /**
     * Only the facade carries a scope, so its consumers share one facade and the client instances
     * it was built with.
     */
    @Singleton
    @Provides
    BrandingFacade providesFacade(BrandingClient client, Settings settings, BrandingTrackingClient trackingClient, AnalyticsTracker analyticsTracker) {
        return new BrandingFacade(client, settings, trackingClient, analyticsTracker);
    }
}
