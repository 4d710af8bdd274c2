/*
 * Base for paginated loaders that add the genre and station to each broadcast of a page before
 * handing the page on. Subclasses pass a page as an Observable or a Single; the list is split into
 * items, each item goes through the genre hydrator and then the station hydrator, and the items
 * are collected back into one list.
 */
package ch.rentevel.home;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.RxHydrateWithGenresMap;
import ch.rentevel.stations.RxHydrateWithStationsMap;
import ch.rentevel.swimlane.PaginatedDataLoader;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public abstract class AbstractHydratingSwimLaneDataLoader extends PaginatedDataLoader {

    protected Context context;

    public AbstractHydratingSwimLaneDataLoader(Context context) {
        this.context = context;
    }

    /**
     * concatMap keeps the page order and hydrates one broadcast at a time; each call builds a new
     * pair of hydrators from the stored context.
     */
    protected Single<List<Broadcast>> decorateObservable(Observable<List<Broadcast>> observable) {
        return observable
                .flatMapIterable(items -> items)
                .concatMap(new RxHydrateWithGenresMap(context))
                .concatMap(new RxHydrateWithStationsMap(context))
                .toList();
    }

    /**
     * Subscribes the source on the io scheduler so the fetch runs off the caller's thread, then
     * reuses the Observable overload.
     */
    protected Single<List<Broadcast>> decorateObservable(Single<List<Broadcast>> single) {
        return decorateObservable(
                single
                        .subscribeOn(Schedulers.io())
                        .toObservable()
        );
    }
}
