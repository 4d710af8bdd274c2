/*
 * Thin wrapper that forwards each heartbeat position report, with its user and item, straight to
 * the injected HeartbeatClient and holds no other state.
 */
package ch.rentevel.player;

import ch.rentevel.login.User;

class HearthBeatManager {
    private final static String TAG = "HearthBeatManager";

    private final HeartbeatClient heartbeatClient;

    HearthBeatManager(HeartbeatClient heartbeatClient) {
        this.heartbeatClient = heartbeatClient;
    }

    void sendHearthBeatPosition(User user, HeartBeatable heartBeatable, long position) {
        heartbeatClient.sendHeartBeatPosition(user, heartBeatable, position);
    }
}
