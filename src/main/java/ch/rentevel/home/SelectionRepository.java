/*
 * Caches selection lists fetched through SelectionRetrofitApiClient, keeping one shared Observable
 * per lookup kind (by locale, by user). The first call builds a request on the IO scheduler and
 * wraps it in cache(). The network call starts at the first subscription, and later subscribers
 * replay its items. clear() drops both cached Observables so the next fetch of either kind builds
 * a new request.
 */
package ch.rentevel.home;

import android.util.Log;

import ch.rentevel.login.User;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.schedulers.Schedulers;

public class SelectionRepository {
    private static final String TAG = SelectionRepository.class.getSimpleName();

    private Observable<List<Selection>> byLocaleObservable;
    private Observable<List<Selection>> byUserObservable;
    /**
     * Created in the constructor, so every repository has its own client.
     */
    private SelectionRetrofitApiClient client;

    SelectionRepository() {
        Log.d(TAG, "new SelectionRepository()");
        client = new SelectionRetrofitApiClient();
    }

    /**
     * Subscribers already holding the old Observables keep receiving its replayed result; only
     * later fetchBy calls start over.
     */
    public void clear() {
        Log.d(TAG, "clear()");
        this.byUserObservable = null;
        this.byLocaleObservable = null;
    }

    Observable<List<Selection>> fetchBy(Locale locale) {
        if (byLocaleObservable != null) {
            return byLocaleObservable;
        } else {
            // The first locale wins. Later calls with another locale get this cached result until
            // clear(). A failed fetch is dropped, so the next call asks again.
            byLocaleObservable = client.fetchSelections(locale).subscribeOn(Schedulers.io())
                    .doOnError(e -> byLocaleObservable = null).cache();
            return byLocaleObservable;
        }
    }

    /**
     * Same caching as the locale variant: the first user's list answers calls for any other user
     * until clear() or an error resets the field.
     */
    Observable<List<Selection>> fetchBy(User user) {
        if (byUserObservable != null) {
            return byUserObservable;
        } else {
            byUserObservable = client.fetchSelections(user).subscribeOn(Schedulers.io())
                    .doOnError(e -> byUserObservable = null).cache();
            return byUserObservable;
        }
    }
}
