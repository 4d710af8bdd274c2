/*
 * Helpers for community screens. They turn genre ids into names, pick an indicator color resource
 * for a provider, and redraw list items when their provider changes.
 */
package ch.rentevel.cpvr;

import android.content.Context;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.Genre;
import ch.rentevel.swimlane.CardViewHolder;
import ch.rentevel.swimlane.PagingAdapter;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class Utils {

    /**
     * Blocks the calling thread until all genres are fetched. Names keep the order of genresIds,
     * unknown ids are dropped and duplicates are kept: ids [3, 99, 3] with only genre 3, named
     * "A", known give ["A", "A"].
     */
    public static List<String> toGenresNames(Context context, List<Integer> genresIds) {
        return ((RentevelApplication) context.getApplicationContext())
                .getApplicationComponent()
                .getGenresFacade()
                .fetchAllGenres()
                .toObservable()
                .flatMap(genres -> Observable
                        .just(genresIds)
                        .flatMapIterable(ids -> ids)
                        .filter(integer -> findIn(integer, genres) != null)
                        .map(integer -> findIn(integer, genres)))
                .filter(genre -> genre != null)
                .map(Genre::getName)
                .toList()
                .blockingGet();
    }

    /**
     * Linear scan that returns the first genre with a matching id, or null. It logs the list size
     * on every call, and toGenresNames calls it twice per id.
     */
    private static Genre findIn(long id, List<Genre> genres) {
        LogWrapper.d("Genre", "findIn: " + genres.size());
        for (Genre genre : genres) {
            if (genre.getId() == id) {
                return genre;
            }
        }
        return null;
    }

    /**
     * Returns a indicator color for provider
     */
    public static int providerToColor(Provider provider) {
        if (provider.isFriend()) {
            return R.color.green;
        } else if (provider.isSelf()) {
            return R.color.blue_brand;
        } else {
            return R.color.gray_light;
        }
    }

    /**
     * On each provider change on the main thread, redraws every adapter item whose broadcast has
     * that provider's id. The caller owns the returned Disposable and must dispose it.
     */
    public static Disposable createSubcription(Observable<Provider> onProviderChange, PagingAdapter<Broadcast, CardViewHolder<Broadcast>> adapter) {

        return onProviderChange
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(provider ->
                                adapter.each((broadcast, index) -> {
                                    if (broadcast.getProvider().id() == provider.id()) {
                                        adapter.notifyItemChanged(index);
                                    }
                                })
                        ,
                        throwable -> LogWrapper.e("CPVRUTILS", throwable.getMessage(), throwable)
                );
    }
}
