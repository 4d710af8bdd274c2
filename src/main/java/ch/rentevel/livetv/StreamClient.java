/*
 * Builds the stream request for a broadcast from the player options and the current user, calls
 * the Retrofit API and unwraps each response to its data. The request is signed in one of two
 * ways, depending on whether the user is anonymous.
 */
package ch.rentevel.livetv;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.StreamData;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.player.SimpleStreamOptions;
import ch.rentevel.rest.EncryptionUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Fetches the live or live-shift stream of a station's current broadcast.
 */
public class StreamClient {

    private static final String KEY_PROFILE = "profile";
    private static final String KEY_DOLBY = "dolby";
    /**
     * "live" plays at the live edge, "liveshift" from the beginning of the current broadcast.
     */
    private static final String KEY_STREAM_TYPE = "streamtype";

    private final LiveRetrofitApi api;
    private final UserContainer userContainer;

    public StreamClient(Retrofit retrofit, UserContainer userContainer) {
        this.api = retrofit.create(LiveRetrofitApi.class);
        this.userContainer = userContainer;
    }

    public Observable<StreamData> fetchLiveOrLiveShiftStream(Broadcast broadcast, SimpleStreamOptions options) {
        User user = userContainer.getCurrentUser();
        // A new map per call, so option values from one request never leak into the next.
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put(KEY_PROFILE, options.getVideoQuality());
        queryParams.put(KEY_DOLBY, options.isDolbyEnabled());
        // With no stream type the key is left out entirely and only profile and dolby are sent.
        if (options.getLiveOrLiveShift() != null) {
            queryParams.put(KEY_STREAM_TYPE, options.getLiveOrLiveShift());
        }
        // The user is read at call time, so a login between two calls switches which API overload
        // is used.
        if (user.isAnonymous()) {
            // Without a session the request is signed like the app's other logged-out calls.
            long timestamp = System.currentTimeMillis();
            // The hash covers only the timestamp and a fixed string, not the broadcast or the
            // parameters, and the same timestamp value is sent beside it; e.g. timestamp 1000
            // hashes the text "1000" followed by that string.
            String hash = EncryptionUtil.hashItWithMd5(timestamp + "HASH_SALT_PLACEHOLDER");
            return api.fetchStream(broadcast.getId(), user.id(), queryParams, hash, timestamp)
                    .map(response -> response.data);
        }
        // Logged-in users send their session id in place of the hash and timestamp.
        return api.fetchStream(broadcast.getId(), user.id(), queryParams, user.sessionId())
                .map(response -> response.data);
    }
}
