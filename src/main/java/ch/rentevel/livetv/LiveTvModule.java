/*
 * Dagger bindings for the live TV feature. The presenter is built from the model, a list ad
 * controller, the user container, the analytics tracker and the context. The model in turn is
 * built from a broadcasts client, the authentication manager, a sponsored channel client, the
 * context and device preferences. No method carries a scope, so each request builds a new
 * instance.
 */
package ch.rentevel.livetv;

import android.content.Context;

import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.list.ListsAdController;
import ch.rentevel.settings.DevicePreferences;
import ch.rentevel.sponsored.SponsoredChannelClient;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class LiveTvModule {

    @Provides
    LiveTvMvp.Presenter provideLiveTvPresenter(LiveTvMvp.Model model, ListsAdController wsAdController, UserContainer userContainer, AnalyticsTracker analyticsTracker, Context context) {
        return new LiveTvPresenter(model, wsAdController, userContainer, analyticsTracker, context);
    }

    @Provides
    LiveTvMvp.Model provideLiveTvModel(BroadcastsClient broadcastsClient, AuthenticationManager authenticationManager, SponsoredChannelClient sponsoredChannelClient, Context context, DevicePreferences devicePreferences) {
        return new LiveTvModel(broadcastsClient, authenticationManager, sponsoredChannelClient, context, devicePreferences);
    }

    /**
     * Both the broadcasts client and the stream client are built on the Retrofit instance that the
     * dependency graph supplies.
     */
    @Provides
    BroadcastsClient provideBroadcastsClient(Retrofit retrofit) {
        return new BroadcastsClient(retrofit);
    }

    @Provides
    SponsoredChannelsController provideSponsoredChannelsController() {
        return new SponsoredChannelsController();
    }

    @Provides
    StreamClient provideLiveClient(Retrofit retrofit, UserContainer userContainer) {
        return new StreamClient(retrofit, userContainer);
    }

    @Provides
    DevicePreferences providesDevicePreferences(Context context) {
        return new DevicePreferences(context);
    }
}
