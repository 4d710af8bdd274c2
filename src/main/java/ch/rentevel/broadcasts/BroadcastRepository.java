/*
 * Fetches broadcasts for a given user. It picks the anonymous or the session-bound request and
 * delegates all network work to a Client it builds from the shared Retrofit instance.
 */
package ch.rentevel.broadcasts;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.login.User;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

public class BroadcastRepository {

    private Client client;

    public BroadcastRepository(Retrofit retrofit) {
        client = new Client(retrofit);
    }

    public Single<Broadcast> fetchSingle(long broadcastId, User user) {
        return client.fetchSingle(broadcastId, user);
    }

    public Single<Broadcast> fetchSingleRecording(long broadcastId, User user) {
        return client.fetchSingleRecording(broadcastId, user);
    }

    public Single<List<Broadcast>> fetchByParams(User user, Map<String, String> params) {
        // Anonymous users have no id or session token to send, so they query the public listing
        // instead of the user-scoped one.
        if (user.isAnonymous()) {
            return client.fetchByParams(params);
        }
        return client.fetchByParams(params, user.id(), user.sessionId());
    }
}
