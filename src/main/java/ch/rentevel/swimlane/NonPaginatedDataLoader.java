/*
 * Loader for sources with a single page. The first successful fetch is passed through, and every
 * later fetchMore returns an empty list, which PagingAdapter takes as the end. A failed fetch
 * leaves isLoaded false, so a retry fetches again.
 */
package ch.rentevel.swimlane;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public abstract class NonPaginatedDataLoader<T> implements SwimLaneDataLoader<T> {
    private boolean isLoaded = false;

    @Override
    public Single<List<T>> fetchMore() {
        if (!isLoaded) {
            return fetch().doOnSuccess(r -> isLoaded=true);
        } else {
            return Single.just(new ArrayList<>());
        }
    }

    abstract protected Single<List<T>> fetch();
}
