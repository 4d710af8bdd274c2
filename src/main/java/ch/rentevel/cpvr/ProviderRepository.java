package ch.rentevel.cpvr;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide store of community providers. A changed provider (for example after a friend request
 * was accepted) is passed to update(), and every screen that shows broadcasts of that provider
 * follows onProviderChange() to refresh itself.
 */
public class ProviderRepository {

    private final Map<Integer, Provider> providers = new HashMap<>();
    private final Subject<Provider> changes = PublishSubject.<Provider>create().toSerialized();

    /**
     * Hot stream of updated providers. Only updates made after subscribing are delivered.
     */
    public Observable<Provider> onProviderChange() {
        return changes;
    }

    /**
     * Stores the provider under its id and publishes it to all listeners.
     */
    public void update(Provider provider) {
        synchronized (providers) {
            providers.put(provider.id(), provider);
        }
        changes.onNext(provider);
    }

    /**
     * The latest provider stored for the id, or null if none was updated yet.
     */
    public Provider get(int providerId) {
        synchronized (providers) {
            return providers.get(providerId);
        }
    }
}
