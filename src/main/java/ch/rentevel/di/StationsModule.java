/*
 * Dagger module that builds the station data-access object from a Context and the stations HTTP
 * client from a Retrofit instance; each call returns a new object.
 */
package ch.rentevel.di;

import android.content.Context;

import ch.rentevel.stations.StationsClient;
import ch.rentevel.stations.StationsDao;
import ch.rentevel.stations.StationsDaoI;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class StationsModule {

    @Provides
    StationsDaoI providesStationsDao(Context context) {
        return new StationsDao(context);
    }

    @Provides
    StationsClient providesStationsClient(Retrofit retrofit) {
        return new StationsClient(retrofit);
    }
}
