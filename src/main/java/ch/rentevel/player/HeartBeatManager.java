/*
 * Thin layer that hands each heartbeat position straight to the HeartbeatClient, with no checks or
 * throttling of its own.
 */
package ch.rentevel.player;

import ch.rentevel.login.User;

class HeartBeatManager {

	private static final String TAG = "HearthBeatManager";

	private final HeartbeatClient heartbeatClient;

	HeartBeatManager(HeartbeatClient heartbeatClient) {
		this.heartbeatClient = heartbeatClient;
	}

	void sendHeartBeatPosition(User user, HeartBeatable playableItem, long position) {
		heartbeatClient.sendHeartBeatPosition(user, playableItem, position);
	}
}
