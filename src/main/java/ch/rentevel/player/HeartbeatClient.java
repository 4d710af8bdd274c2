/*
 * Reports the playback position to the backend with a PUT through a Retrofit-built API. It
 * converts the millisecond position to seconds and labels the item as live, recording or replay.
 * The request is sent fire-and-forget: success is ignored and failures are only logged, so callers
 * get no result.
 */
package ch.rentevel.player;

import androidx.annotation.Nullable;

import ch.rentevel.livetv.LivePlayableItem;
import ch.rentevel.login.User;
import ch.rentevel.pvr.RecordingPlayableItem;
import ch.rentevel.replay.ReplayPlayableItem;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Completable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

class HeartbeatClient {

	private static final String TAG = "HeartbeatClient";

	private final HeartbeatApi heartbeatApi;

	HeartbeatClient(Retrofit retrofit) {
		this.heartbeatApi = retrofit.create(HeartbeatApi.class);
	}

	void sendHeartBeatPosition(User user, HeartBeatable playableItem, long position) {
		final long userId = user.id();
		final String sessionId = user.sessionId();
		// Integer division drops the fraction, so 90500 ms is sent as 90 seconds.
		final int positionInSec = (int) (position / 1000);
		HeartbeatApi.HeartBeatRequest data = new HeartbeatApi.HeartBeatRequest(positionInSec, getPlayableType(playableItem));
		// Subscribing starts the request at once. The user id and broadcast id go into the path,
		// and the session id goes into the header.
		heartbeatApi.sendHearthBeatPosition(userId, playableItem.getId(), sessionId, data).subscribe(() -> {

		}, throwable -> {
			LogWrapper.e(TAG, "in RxSendHeartBeatAction error sending HeartBeat:" + throwable.getMessage(), throwable);
		});
	}

	/**
	 * Source-only annotation marking strings that are heartbeat type labels; it adds no runtime
	 * check.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@interface Type {
	}

	@Nullable
	@Type
	private String getPlayableType(HeartBeatable heartBeatable) {
		// Checked in order, and any other HeartBeatable gets a null type in the request body.
		if (heartBeatable instanceof LivePlayableItem) {
			return "live";
		} else if (heartBeatable instanceof RecordingPlayableItem) {
			return "recording";
		} else if (heartBeatable instanceof ReplayPlayableItem){
			return "replay";
		}  else {
			return null;
		}
	}

	@FunctionalInterface
	private interface HeartbeatApi {
		@PUT("/users/{userId}/broadcasts/{broadcastId}/heartbeat")
		Completable sendHearthBeatPosition(@Path("userId") long userId, @Path("broadcastId") long broadcastId, @Header("X-Rentevel-Session") String sessionId, @Body HeartBeatRequest heartBeatRequest);

		class HeartBeatRequest {
			private long position;
			private String type;

			/**
			 * This constructor leaves type null; the client always uses the two-argument form.
			 */
			HeartBeatRequest(long position) {
				this.position = position;
			}

			HeartBeatRequest(long position, String type){
				this(position);
				this.type = type;
			}

			@Type
			public String getType() {
				return type;
			}

			public long getPosition() {
				return position;
			}
		}
	}

}
