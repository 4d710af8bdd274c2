/*
 * Gives callers a user's heartbeat broadcasts, wrapping a HeartbeatClient it builds from the given
 * Retrofit.
 */
package ch.rentevel.home.heartbeat;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.login.User;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Retrofit;

public class HeartbeatRepository {
    private static final String TAG = HeartbeatRepository.class.getSimpleName();

    private HeartbeatClient client;

    HeartbeatRepository(Retrofit retrofit) {
        LogWrapper.d(TAG, "new HeartbeatRepository()");

        this.client = new HeartbeatClient(retrofit);
    }

    /**
     * Only logs; the repository keeps no cache or state to clear.
     */
    public void clear() {
        LogWrapper.d(TAG, "clear()");
    }

    public Single<List<Broadcast>> fetchBy(User user) {
        // subscribeOn moves the network request onto the I/O scheduler when subscribed; the thread
        // that observes the result is left to the caller.
        return client.fetchHeartBeat(user)
                .subscribeOn(Schedulers.io());
    }

}
