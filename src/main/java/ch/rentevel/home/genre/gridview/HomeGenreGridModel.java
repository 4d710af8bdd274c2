/*
 * Supplies the grid presenter with its data: it looks a genre up by id and makes a broadcast
 * loader for that genre. Its four fields are written by field injection before use.
 */
package ch.rentevel.home.genre.gridview;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.Genre;
import ch.rentevel.genres.GenresFacade;
import ch.rentevel.home.BroadcastsClient;
import ch.rentevel.home.genre.BroadcastsByGenreDataLoader;
import ch.rentevel.login.UserContainer;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Single;

import javax.inject.Inject;

public class HomeGenreGridModel implements HomeGenreMvp.Model {

    @Inject
    protected GenresFacade genresFacade;

    @Inject
    protected UserContainer userContainer;

    @Inject
    protected BroadcastsClient broadcastsClient;

    @Inject
    protected Context context;

    @Override
    public Single<Genre> fetchGenre(long id) {
        return genresFacade.find(id);
    }

    @Override
    public SwimLaneDataLoader<Broadcast> getBroadcastsByGenreDataLoader(Genre genre) {
        // Each call returns a new loader for the genre's id, built from the injected client, user
        // container and context.
        return new BroadcastsByGenreDataLoader(broadcastsClient, userContainer, genre.getId(), context);
    }



}
