package ch.rentevel.home;

import ch.rentevel.broadcasts.entities.Broadcast;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * Base data loader that pushes the result of each API call into a shared data stream.
 */
public abstract class BroadcastsDataLoader implements DataLoader<Broadcast> {

    /**
     * A PublishSubject only hands a subscriber batches emitted after it subscribed. Earlier
     * batches are not replayed.
     */
    private final PublishSubject<List<Broadcast>> dataStream = PublishSubject.create();
    protected int page = 0;

    @Override
    public void fetchMore() {
        // Each call starts an independent request on the io scheduler. Overlapping calls may push
        // their results in completion order, not request order.
        createApiCall()
                .subscribeOn(Schedulers.io())
                .subscribe(dataStream::onNext, throwable -> {
                    // A failed request is dropped so the shared stream stays open for later calls.
                });
    }

    @Override
    public Observable<List<Broadcast>> getDataStream() {
        return dataStream;
    }

    public abstract Observable<List<Broadcast>> createApiCall();
}
