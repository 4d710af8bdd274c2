/*
 * Lets Dagger build a HeartbeatRepository from the injected Retrofit; being unscoped, each request
 * creates a new one.
 */
package ch.rentevel.home.heartbeat;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
public class HeartbeatModule {

    @Provides
    HeartbeatRepository providesHeartbeatRepository(Retrofit retrofit) {
        return new HeartbeatRepository(retrofit);
    }

}
