/*
 * Fetches from the REST API, through Retrofit, the download profiles offered for a recorded
 * broadcast and the URL for one chosen profile. Both calls read the session id and user id from
 * the current user at call time. They send the session as a header and put the ids into the path.
 * Each then unwraps the GenericResponse data into the profile list or the URL string.
 */
package ch.rentevel.pvr.downloads;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.login.UserContainer;
import ch.rentevel.rest.GenericResponse;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public class DownloadsClient {

    private DownloadsRetrofitApi api;

    private UserContainer userContainer;

    public DownloadsClient(Retrofit retrofit, UserContainer userContainer) {
        this.userContainer = userContainer;
        api = retrofit.create(DownloadsRetrofitApi.class);
    }

    /**
     * Unlike fetchDownloadUrl, this sets no subscribeOn, so the caller decides which thread the
     * request runs on.
     */
    Observable<List<DownloadProfile>> fetchDownloadProfilesForBroadcast(Broadcast broadcast) {
        return api
                .fetchDownloadProfiles(getSessionId(), getUserId(), broadcast.getId())
                .map(GenericResponse::getData)
                .map(profiles -> profiles.options);
    }

    /**
     * The value of the profile's getProfile becomes the last path segment, and the request is
     * subscribed on the io scheduler.
     */
    Observable<String> fetchDownloadUrl(Broadcast broadcast, DownloadProfile profile) {
        return api
                .fetchDownloadUrl(getSessionId(), getUserId(), broadcast.getId(), profile.getProfile())
                .subscribeOn(Schedulers.io())
                .map(GenericResponse::getData)
                .map(data -> data.url);
    }

    private String getSessionId() {
        return userContainer.getCurrentUser().sessionId();
    }

    private int getUserId() {
        return userContainer.getCurrentUser().id();
    }

    private interface DownloadsRetrofitApi {

        @GET("/users/{userId}/recordings/{broadcastId}/download")
        Observable<GenericResponse<ProfilesData>> fetchDownloadProfiles(@Header("X-Rentevel-Session") String sessionId,
                                                                        @Path("userId") long userId,
                                                                        @Path("broadcastId") long broadcastId);

        @GET("/users/{userId}/recordings/{broadcastId}/download/{download_profile}")
        Observable<GenericResponse<DownloadUrl>> fetchDownloadUrl(@Header("X-Rentevel-Session") String sessionId,
                                                                  @Path("userId") long userId,
                                                                  @Path("broadcastId") long broadcastId,
                                                                  @Path("download_profile") String profile);

        /**
         * Jackson builds it with the no-argument creator and then fills options from the JSON
         * field of that name.
         */
        class ProfilesData {

            @JsonProperty("options")
            List<DownloadProfile> options;

            @JsonCreator
            public ProfilesData() {
            }
        }

        /**
         * fetchDownloadUrl reads only url. It can reach the private field because the class is
         * nested in DownloadsClient.
         */
        class DownloadUrl {

            @JsonProperty("broadcastId")
            private long broadcastId;

            @JsonProperty("profile")
            private String profile;

            @JsonProperty("url")
            private String url;

            @JsonCreator
            public DownloadUrl() {
            }
        }
    }
}
