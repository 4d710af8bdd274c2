/*
 * Dagger bindings for the player screen: a heartbeat client and manager built on Retrofit, the
 * Cast session manager, device preferences, the custom-data adapter and an internal tracker. No
 * method is scoped, so Dagger calls each again on every request and the constructed objects are
 * new each time; the session manager instead comes from the shared CastContext.
 */
package ch.rentevel.player;

import android.content.Context;

import ch.rentevel.broadcasts.BroadcastsClient;
import ch.rentevel.common.tracking.InternalTrackingFacade;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.video.InternalTracker;
import ch.rentevel.player.chromecast.CustomDataAdapter;
import ch.rentevel.pvr.BroadcastRecordingManager;
import ch.rentevel.settings.DevicePreferences;
import ch.rentevel.sponsored.SponsoredChannelClient;
import ch.rentevel.stations.StationsFacade;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
class PlayerActivityModule {
    @Provides
    HeartbeatClient providesHeartbeatClient(Retrofit retrofit) {
        return new HeartbeatClient(retrofit);
    }

    /**
     * The manager receives whichever HeartbeatClient the graph binds, which here is a fresh one
     * from providesHeartbeatClient.
     */
    @Provides
    HeartBeatManager hearthBeatManager(HeartbeatClient heartbeatClient) {
        return new HeartBeatManager(heartbeatClient);
    }

    @Provides
    SessionManager providesSessionManager(Context context) {
        return CastContext.getSharedInstance(context).getSessionManager();
    }

    @Provides
    DevicePreferences providesDevicePreferences(Context context) {
        return new DevicePreferences(context);
    }

    @Provides
    CustomDataAdapter provideConverter(Retrofit retrofit, SponsoredChannelClient sponsoredChannelClient, BroadcastRecordingManager broadcastRecordingManager, StationsFacade stationsFacade, UserContainer userContainer) {
        // Builds the adapter from a new BroadcastsClient on the same Retrofit plus the injected
        // recording, user, station and sponsored-channel objects; the argument order differs from
        // the parameter order.
        return new ch.rentevel.common.CustomDataAdapter(new BroadcastsClient(retrofit), broadcastRecordingManager, userContainer, stationsFacade, sponsoredChannelClient);
    }

    @Provides InternalTracker providesInternalTracker(InternalTrackingFacade facade){
        return new InternalTracker(facade);
    }

}
