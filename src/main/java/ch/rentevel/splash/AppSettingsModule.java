/*
 * Supplies a SyncAdapterManager built from the application context and the stations and genres
 * facades. It is marked @Singleton, so a component holding this module keeps one instance.
 */
package ch.rentevel.splash;

import android.content.Context;

import ch.rentevel.genres.GenresFacade;
import ch.rentevel.splash.sync.SyncAdapterManager;
import ch.rentevel.stations.StationsFacade;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppSettingsModule {

    @Singleton
    @Provides
    SyncAdapterManager providesSyncAdapterManager(Context context, StationsFacade stationsFacade, GenresFacade genresFacade) {
        return new SyncAdapterManager(context, stationsFacade, genresFacade);
    }

}
