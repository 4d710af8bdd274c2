package ch.rentevel.home;

import io.reactivex.Observable;

import java.util.List;

/**
 * Results arrive on getDataStream, not as return values of fetchMore.
 */
public interface DataLoader<T> {

    /**
     * Fetch the next page of data.
     */
    void fetchMore();

    /**
     * Check if there is more data to fetch
     *
     * @return true if there is more data to fetch otherwise false
     */
    boolean hasMoreData();

    /**
     * @return stream of the results from the API as list
     */
    Observable<List<T>> getDataStream();
}
