/*
 * Fills in the genre of a broadcast for use with concatMap or flatMap. A broadcast without a genre
 * id passes through unchanged; any other is rebuilt with the genre that GenresFacade.find returns.
 * Any lookup failure, including a missing genre, is logged and the original broadcast is emitted,
 * so each input still yields one broadcast.
 */
package ch.rentevel.genres;

import android.content.Context;

import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;

public class RxHydrateWithGenresMap implements Function<Broadcast, ObservableSource<Broadcast>> {

    private static final String TAG = RxHydrateWithGenresMap.class.getSimpleName();

    private GenresFacade genresFacade;

    /**
     * The application context must be a RentevelApplication, otherwise the cast throws
     * ClassCastException.
     */
    public RxHydrateWithGenresMap(Context context) {
        this(((RentevelApplication)context.getApplicationContext()).getApplicationComponent().getGenresFacade());
    }

    public RxHydrateWithGenresMap(GenresFacade genresRepository) {
        this.genresFacade = genresRepository;
    }

    @Override
    public ObservableSource<Broadcast> apply(Broadcast broadcast) {
        // The null check must come first: find takes a long, and unboxing a null id would throw
        // NullPointerException.
        if (broadcast.getGenreId() == null) {
            return Observable.just(broadcast);
        }

        // Each call runs a full fetchAllGenres, so every hydrated broadcast reads the genres again
        // from the table or from the client.
        return genresFacade.find(broadcast.getGenreId())
                .map(genre -> broadcast.toBuilder().setGenre(genre).build())
                .onErrorResumeNext((throwable) -> {
                    LogWrapper.d(TAG, String.format("hydrating Brodcast with genre: %d failed", broadcast.getGenreId()));
                    return Single.just(broadcast);
                })
                .toObservable();
    }
}
