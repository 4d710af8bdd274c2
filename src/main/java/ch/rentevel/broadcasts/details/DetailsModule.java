/*
 * Supplies the three details-screen objects that need only one application value each: an indexing
 * manager from the Context, a broadcast repository from Retrofit, and a banner config from the
 * Settings banner flag. Every method builds a new object on each call, and none carries a scope
 * annotation.
 */
package ch.rentevel.broadcasts.details;

import android.content.Context;

import ch.rentevel.app_indexing.AppIndexingManager;
import ch.rentevel.application.Settings;
import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.new_ad.images.AdBannerConfig;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
class DetailsModule {

    @Provides
    protected AppIndexingManager providesIndexingManager(Context context) {
        return new AppIndexingManager(context);
    }

    @Provides
    BroadcastRepository providesBroadcastRepository(Retrofit retrofit) {
        return new BroadcastRepository(retrofit);
    }

    @Provides
    AdBannerConfig providesAdBannerConfig(Settings settings) {
        return new AdBannerConfig(settings.isBannerEnabled());
    }
}
