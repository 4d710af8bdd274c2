/*
 * Dagger module that wires Retrofit into a Client and that Client into the facade. No scope
 * annotation is declared on either method.
 */
package ch.rentevel.common.tracking;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class InternalTrackingModule {
    @Provides
    Client providesClient(Retrofit retrofit) {
        return new Client(retrofit);
    }

    @Provides
    InternalTrackingFacade providesFacade(Client client) {
        return new InternalTrackingFacade(client);
    }
}
