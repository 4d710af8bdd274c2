/*
 * Wraps the community join and leave REST calls. The constructor asks Retrofit to build an
 * implementation of Api. join packs the nickname and two flags into a JoinRequest body. Both calls
 * send the user id in the path and the session in the X-Rentevel-Session header, and each returns
 * an RxJava Single emitting the UserData unwrapped from the GenericResponse envelope.
 */
package ch.rentevel.cpvr;

import ch.rentevel.login.UserData;
import ch.rentevel.rest.GenericResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.reactivex.Single;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

class Client {
    static final String SETTING_FRIENDSHIP_AUTO_ACCEPT = "community_friendship_auto_accept";
    static final String SETTING_EMAIL_NOTIFICATION = "community_friendship_mail";

    interface Api {
        @POST("/users/{userId}/community/join")
        Single<GenericResponse<UserData>> join(
                @Path("userId") long userId,
                @Header("X-Rentevel-Session") String session,
                @Body JoinRequest request
        );

        @POST("/users/{userId}/community/leave")
        Single<GenericResponse<UserData>> leave(
                @Path("userId") long userId,
                @Header("X-Rentevel-Session") String session
        );
    }

    /**
     * Sent as the join request body. The JSON names nickname, share_records and
     * friendship_auto_accept come from the field annotations, so renaming the Java fields does not
     * change the body.
     */
    private static class JoinRequest {
        @JsonProperty("nickname")
        private String nickname;
        @JsonProperty("share_records")
        private boolean shareRecords;
        @JsonProperty("friendship_auto_accept")
        private boolean friendshipAutoAccept;

        JoinRequest(String nickname, boolean shareRecords, boolean friendshipAutoAccept) {
            this.nickname = nickname;
            this.shareRecords = shareRecords;
            this.friendshipAutoAccept = friendshipAutoAccept;
        }
    }

    private Api api;

    Client(Retrofit retrofit) {
        this.api = retrofit.create(Api.class);
    }

    Single<UserData> join(long userId, String session, String nickname, boolean shareMedia, boolean autoAccept) {
        // shareMedia is sent as share_records and autoAccept as friendship_auto_accept.
        JoinRequest request = new JoinRequest(nickname, shareMedia, autoAccept);
        // map swaps the GenericResponse for its data, and the request only runs once the returned
        // Single is subscribed.
        return api.join(userId, session, request).map(GenericResponse::getData);
    }

    Single<UserData> leave(long userId, String session) {
        return api.leave(userId, session).map(GenericResponse::getData);
    }
}
