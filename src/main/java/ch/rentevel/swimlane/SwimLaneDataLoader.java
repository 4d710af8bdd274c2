package ch.rentevel.swimlane;

import io.reactivex.Single;

import java.util.List;

/**
 * Source of a lane's items, one page per call. PagingAdapter treats an empty page as the end.
 */
public interface SwimLaneDataLoader<T> {

    /**
     * Fetch the next page of items.
     */
    Single<List<T>> fetchMore();
}
