package ch.rentevel.cpvr;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide store of community providers. A changed provider (for example after a friend request
 * was accepted) is passed to update(), and every screen that shows broadcasts of that provider
 * follows onProviderChange() to refresh itself.
 */
public class ProviderRepository {

    private final Subject<Provider> changes = PublishSubject.<Provider>create().toSerialized();

    /**
     * Hot stream of updated providers. Only updates made after subscribing are delivered.
     */
    public Observable<Provider> onProviderChange() {
        return changes;
    }

    /**
     * Publishes the provider to all listeners.
     */
    public void update(Provider provider) {
        changes.onNext(provider);
    }
}
