/*
 * Binds WatchlistClient without a scope, so every injection builds a new client from the Retrofit,
 * UserContainer and Context bindings.
 */
package ch.rentevel.watchlist;

import android.content.Context;

import ch.rentevel.login.UserContainer;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class WatchlistModule {

    @Provides
    WatchlistClient providesClient(Retrofit retrofit, UserContainer userContainer, Context context) {
        return new WatchlistClient(retrofit, userContainer, context);
    }
}
