/*
 * Fetches the slot status for a user and a broadcast by passing the Client the user's session and
 * id, the broadcast id and the broadcast provider's id, and returns the result as an RxJava
 * Single.
 */
package ch.rentevel.cpvr.rent;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.login.User;

import io.reactivex.Single;

public class SlotRepository {

    /**
     * Numeric error codes exposed for callers to compare against; nothing in this class reads
     * them.
     */
    public static final int ERROR_COMMUNITY_RECORD_NOT_FOUND = 23000;
    public static final int ERROR_NO_SLOT_AVAILABLE = 23103;
    public static final int ERROR_NOT_COMFORT_USER = 40012;
    public static final int ERROR_NOT_FRIEND = 40122;
    public static final int ERROR_NOT_COMMUNITY_MEMBER = 40120;

    private Client client;

    SlotRepository(Client client) {
        this.client = client;
    }

    public Single<Status> fetchSlot(User user, Broadcast broadcast) {
        return client.fetchSlotStatus(user.sessionId(), user.id(), broadcast.getId(), broadcast.getProvider().id());
    }
}
