/*
 * Base for paged loaders. A subclass builds each request in createApiCall using skip() and
 * limit(). fetchMore runs the request on the io scheduler and pushes every received page into one
 * PublishSubject, which getDataStream exposes. A page shorter than the limit ends the paging.
 */
package ch.rentevel.home;

import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public abstract class AbstractDataLoader<T> implements DataLoader<T> {

    private static final String TAG = "AbstractDataLoader";

    private int page = 0;
    private Disposable disposable;
    private int limit = 10;
    protected boolean hasMoreData = true;
    private final PublishSubject<List<T>> dataStream;

    public AbstractDataLoader() {
        dataStream = PublishSubject.create();
    }

    public abstract Observable<List<T>> createApiCall();

    @Override
    public void fetchMore() {
        // Disposes a still-running request so an older page cannot arrive after a newer one.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = createApiCall()
                .subscribeOn(Schedulers.io())
                .subscribe(broadcasts -> {
                    // With limit 10, a page of 7 sets hasMoreData to false. A full page of 10
                    // keeps it true, so the next fetch may return an empty page.
                    if (broadcasts.size() < limit) {
                        hasMoreData = false;
                    }
                    // Emitted on an io thread. As with any PublishSubject, subscribers only
                    // receive pages emitted after they subscribe. Errors are only logged and do
                    // not end the stream.
                    dataStream.onNext(broadcasts);
                }, e -> LogWrapper.e(TAG, e.getMessage(), e));
    }

    @Override
    public boolean hasMoreData() {
        return hasMoreData;
    }

    @Override
    public Observable<List<T>> getDataStream() {
        return dataStream;
    }

    /**
     * The post-increment gives 0, 10, 20… across calls, so call it exactly once per request.
     */
    protected int skip() {
        return limit * page++;
    }

    protected int limit() {
        return limit;
    }
}
