/*
 * Dagger module for the rent flow that builds the REST clients from the shared Retrofit, the slot
 * repository on top of Client, and both presenters. No method carries a scope, so each request
 * creates a new object.
 */
package ch.rentevel.cpvr.rent;

import android.content.Context;

import ch.rentevel.broadcasts.BroadcastsClient;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class RentModule {

    @Provides
    protected BroadcastsClient providesBroadcastClient(Retrofit retrofit) {
        return new BroadcastsClient(retrofit);
    }

    @Provides
    protected CpvrRentMvp.Presenter providesPresenter(Context context) {
        // Each presenter gets its own model bound to the given context.
        return new CpvrRentPresenter(new CpvrRentModel(context));
    }

    @Provides
    protected SlotRepository providesRepository(Client client) {
        return new SlotRepository(client);
    }

    @Provides
    protected CardMvp.Presenter providesCardPresenter() {
        return new CardPresenter();
    }

    @Provides
    protected Client providesClient(Retrofit retrofit) {
        return new Client(retrofit);
    }
}
