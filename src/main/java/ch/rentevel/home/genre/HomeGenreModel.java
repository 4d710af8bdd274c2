/*
 * Serves the data side of the genre screen. Injected BroadcastsClient, GenresFacade, UserContainer
 * and Context are used to build lane data loaders and fetch genres, and failures of fetchGenre
 * become error codes published on errorsStream for the presenter. The fields are filled by field
 * injection, so they stay null until injection has run.
 */
package ch.rentevel.home.genre;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.Genre;
import ch.rentevel.genres.GenresFacade;
import ch.rentevel.home.BroadcastsClient;
import ch.rentevel.login.UserContainer;
import ch.rentevel.rest.ApiError;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

public class HomeGenreModel implements HomeGenreMvp.Model {

    @Inject protected Context context;
    @Inject protected BroadcastsClient broadcastsClient;
    @Inject protected GenresFacade genresFacade;
    @Inject protected UserContainer userContainer;

    /**
     * A PublishSubject gives subscribers only the codes published after they subscribe; earlier
     * codes are lost.
     */
    private PublishSubject<Integer> errorsStream = PublishSubject.create();

    /**
     * Only stored and returned through setGenre and getGenre; fetchGenre neither reads nor updates
     * it.
     */
    private Genre genre;
    private int currentGenreId;

    @Override
    public void setGenre(Genre genre) {
        this.genre = genre;
    }

    @Override
    public Observable<Integer> getErrorsStream() {
        return errorsStream;
    }

    @Override
    public Genre getGenre() {
        return genre;
    }

    @Override
    public SwimLaneDataLoader<Broadcast> getBroadcastByGenreDataLoader(final Genre genre) {
        // Each call builds a new loader for the genre's id, which that constructor narrows from
        // long to int.
        return new BroadcastsByGenreDataLoader(broadcastsClient, userContainer, genre.getId(), context);
    }

    @Override
    public Single<Genre> fetchGenre(int genreId) {
        // Recorded before the fetch, so it holds the last requested id even if the fetch fails.
        currentGenreId = genreId;
        // doOnError publishes the code as a side effect and still passes the error on to the
        // subscriber.
        return genresFacade.find(genreId).doOnError(this::publishToErrorStream);
    }

    @Override
    public long getCurrentGenreId() {
        return currentGenreId;
    }

    private void publishToErrorStream(Throwable throwable) {
        // Only throwables that ApiError can map produce a code.
        ApiError apiError = ApiError.fromThrowable(throwable);
        if (apiError != null) {
            errorsStream.onNext(apiError.getErrorCode());
        }
    }
}
