/*
 * Dagger module that builds the trailers Client from the shared Retrofit instance and the
 * UserContainer.
 */
package ch.rentevel.trailers;

import ch.rentevel.login.UserContainer;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
class TrailersModule {

    @Provides
    Client provideClient(Retrofit retrofit, UserContainer container) {
        return new Client(retrofit, container);
    }
}
