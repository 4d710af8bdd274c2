/*
 * Provides a new StreamClient from the application's Retrofit and user container on each request.
 * The provider method has no scope annotation, so no instance is reused.
 */
package ch.rentevel.replay;

import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.StreamClient;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
class ReplayModule {

    @Provides
    StreamClient providesStreamClient(Retrofit retrofit, UserContainer userContainer){
        return new StreamClient(retrofit, userContainer);
    }
}
