package ch.rentevel.pvr;

import android.content.Context;

import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.downloads.DownloadsClient;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

/**
 * Dagger bindings for the recording clients. Every binding is unscoped, so each injection builds a
 * new client over the shared Retrofit instance. Kept in this package because the StatsClient
 * constructor is package-private.
 */
@Module
public class RecordingsModule {

    @Provides
    BroadcastRecordingManager providesBroadcastRecordingManager(Retrofit retrofit, UserContainer userContainer, Context context) {
        return new BroadcastRecordingManager(retrofit, userContainer, context);
    }

    @Provides
    StatsClient providesStatsClient(Retrofit retrofit) {
        return new StatsClient(retrofit);
    }

    @Provides
    DownloadsClient providesDownloadsClient(Retrofit retrofit, UserContainer userContainer) {
        return new DownloadsClient(retrofit, userContainer);
    }

    @Provides
    RecordingClient providesRecordingClient(Retrofit retrofit, UserContainer userContainer) {
        return new RecordingClient(retrofit, userContainer);
    }

    @Provides
    StreamClient providesStreamClient(Retrofit retrofit, UserContainer userContainer) {
        return new StreamClient(retrofit, userContainer);
    }
}
