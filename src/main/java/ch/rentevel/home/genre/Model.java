/*
 * Holds the genre being shown and fetches its data: sub-genres come straight from the genre
 * object, while broadcasts come from BroadcastsClient's chart call and are then enriched with
 * genre and station data before being returned as one list. Any failure in that chain is also
 * pushed, as an error code, to an errors stream the presenter listens to. setGenre must run before
 * getGenre or fetchSubGenres are used, since genre starts out null.
 */
package ch.rentevel.home.genre;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.GenresManager;
import ch.rentevel.genres.GenresSqliteManager;
import ch.rentevel.genres.RxHydrateWithGenresMap;
import ch.rentevel.genres.entities.Genre;
import ch.rentevel.home.BroadcastsClient;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.rest.ApiError;
import ch.rentevel.stations.RxHydrateWithStationsMap;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import retrofit2.Retrofit;

public class Model implements Mvp.Model {
    private UserContainer userContainer;
    private BroadcastsClient broadcastsClient;
    private GenresManager genresManager;
    private Genre genre;
    @Deprecated
    private Context context;
    private PublishSubject<Integer> errorsStream;

    public Model(Retrofit retrofit, BroadcastsClient broadcastsClient, UserContainer userContainer, Context context) {
        this.broadcastsClient = broadcastsClient;
        this.userContainer = userContainer;
        this.genresManager = new GenresSqliteManager(retrofit, context);
        this.context = context;
        // A PublishSubject replays nothing, so only subscribers present when an error occurs
        // receive it; the presenter subscribes in its constructor.
        this.errorsStream = PublishSubject.create();
    }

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
    public Genre findGenre(int id) {
        return genresManager.find(id);
    }

    @Override
    public Observable<List<Genre>> fetchSubGenres() {
        // Emits the list the genre already holds, once, with no network call; a null genre throws
        // NullPointerException here.
        return Observable.just(genre.getSubGenres());
    }

    private User getUser() {
        return userContainer.getCurrentUser();
    }

    @Override
    public Observable<List<Broadcast>> fetchBroadcasts(int[] genres, boolean favourite, int offset, int limit) {
        // The current user is read at each call, not when the model is built.
        return decorateObservable(broadcastsClient.fetchCharts(getUser(), genres, favourite, offset, limit).toObservable());
    }

    private Observable<List<Broadcast>> decorateObservable(Observable<List<Broadcast>> observable) {
        // Splits the list into single broadcasts, subscribes on the io scheduler, hydrates each
        // broadcast in turn with concatMap, then gathers them back into one list, so 3 broadcasts
        // in come out as the same 3 in the same order. An error anywhere above is reported to the
        // errors stream and still passed on to the subscriber.
        return observable.flatMap(Observable::fromIterable)
                .subscribeOn(Schedulers.io())
                .concatMap(new RxHydrateWithGenresMap(context))
                .concatMap(new RxHydrateWithStationsMap(context))
                .doOnError(this::publishToErrorsStream)
                .toList()
                .toObservable();
    }

    private void publishToErrorsStream(Throwable throwable) {
        // Reduces the throwable to an ApiError so listeners get only its numeric code.
        ApiError error = ApiError.fromThrowable(throwable);
        errorsStream.onNext(error.getErrorCode());
    }
}
