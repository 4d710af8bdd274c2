/*
 * Provides a BroadcastsClient built from the graph's Retrofit instance.
 */
package ch.rentevel.broadcasts;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class BroadcastsModule {

    @Provides
    BroadcastsClient provideBroadcastsApi(Retrofit retrofit) {
        return new BroadcastsClient(retrofit);
    }
}
