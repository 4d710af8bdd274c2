/*
 * Fetches broadcast selections either by locale or by user through the Retrofit client built in
 * the constructor, and keeps each kind in its own field. The first fetchBy call of a kind builds a
 * stream that subscribes on the IO scheduler and is cached; later calls return that same stream
 * object. SelectionModule calls clear whenever the user status changes.
 */
package ch.rentevel.home.selection;

import ch.rentevel.login.User;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

import retrofit2.Retrofit;

/**
 * Keeps one cached stream per lookup kind. Subscribers share a single network call and its
 * replayed result until clear() is called. A failed call is dropped, so the next fetch asks again.
 */
public class SelectionRepository {

    private static final String TAG = SelectionRepository.class.getSimpleName();
    private SelectionRetrofitApiClient client;
    private Observable<List<Selection>> byLocaleObservable;
    private Observable<List<Selection>> byUserObservable;


    SelectionRepository(Retrofit retrofit) {
        LogWrapper.d(TAG, "new SelectionRepository()");
        client = new SelectionRetrofitApiClient(retrofit);
    }

    public void clear() {
        LogWrapper.d(TAG, "clear()");
        byUserObservable = null;
        byLocaleObservable = null;
    }

    public Observable<List<Selection>> fetchBy(Locale locale) {
        // The argument is not compared with the first call's argument, so a fetch with a second
        // locale gets the first locale's stream until clear() runs.
        if (byLocaleObservable != null) {
            return byLocaleObservable;
        }

        // Because cache() subscribes upstream lazily, no request is made until the first
        // subscriber arrives.
        byLocaleObservable = client.fetchSelections(locale)
                .subscribeOn(Schedulers.io())
                .doOnError(e -> byLocaleObservable = null)
                .cache();

        return byLocaleObservable;
    }

    public Observable<List<Selection>> fetchBy(User user) {
        if (byUserObservable != null) {
            return byUserObservable;
        }

        byUserObservable = client.fetchSelections(user)
                .subscribeOn(Schedulers.io())
                .doOnError(e -> byUserObservable = null)
                .cache();

        return byUserObservable;
    }
}
