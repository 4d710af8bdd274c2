/*
 * Dagger module that builds StationsClient from Retrofit and StationsFacade from that client plus
 * AppDatabase; the unscoped @Provides methods create a new instance on each injection.
 */
package ch.rentevel.stations;

import ch.rentevel.application.AppDatabase;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class StationsModule {

    @Provides
    StationsClient providesStationsClient(Retrofit retrofit) {
        return new StationsClient(retrofit);
    }

    @Provides
    StationsFacade providesStationsFacade(AppDatabase appDatabase, StationsClient stationsClient) {
        return new StationsFacade(appDatabase, stationsClient);
    }

}
