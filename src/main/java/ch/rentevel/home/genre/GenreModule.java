/*
 * Provides the genre presenter: each call wires a new Model, holding a BroadcastsClient built on
 * the same Retrofit, into a new Presenter.
 */
package ch.rentevel.home.genre;

import android.content.Context;

import ch.rentevel.home.BroadcastsClient;
import ch.rentevel.login.UserContainer;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class GenreModule {

    @Provides
    Mvp.Presenter providesGenrePresenter(Retrofit retrofit, UserContainer container, Context context) {
        return new Presenter(new Model(retrofit, new BroadcastsClient(retrofit), container, context), context);
    }

}
