/*
 * Supplies a Client built from the Retrofit instance that the application component provides.
 */
package ch.rentevel.shop;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module
class ProductFinishPageModule {

    @Provides
    Client provideReplayStartDateApi(Retrofit retrofit) {
        return new Client(retrofit);
    }
}
