/*
 * Dagger module that builds a BroadcastClient from the injected Retrofit instance.
 */
package ch.rentevel.epg;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class Module {

    @Provides
    BroadcastClient providesBroadcastClient(Retrofit retrofit) {
        return new BroadcastClient(retrofit);
    }
}
