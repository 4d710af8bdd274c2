/*
 * Supplies the station screen's broadcasts client, built on the shared Retrofit instance.
 */
package ch.rentevel.home.station;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
class StationModule {

    @Provides
    BroadcastsClient providesBroadcastClient(Retrofit retrofit) {
        return new BroadcastsClient(retrofit);
    }
}
