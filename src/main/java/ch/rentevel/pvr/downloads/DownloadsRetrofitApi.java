/*
 * Describes two Retrofit GET calls for downloading a user's recording, each sending the session
 * header and each returning an RxJava Observable. The first call lists the download profiles on
 * offer. The second call gets the URL for one chosen profile, with alternative audio asked for as
 * a query flag. Jackson fills the response classes through their no-argument JsonCreator
 * constructors and their JsonProperty fields.
 */
package ch.rentevel.pvr.downloads;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface DownloadsRetrofitApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    @GET("/users/{userId}/recordings/{broadcastId}/download")
    Observable<DownloadProfilesResponse> fetchDownloadProfiles(@Header("X-Rentevel-Session") String sessionHeader,
                                                               @Path("userId") long userId,
                                                               @Path("broadcastId") long broadcastId);

    /**
     * For example, user 7, broadcast 42, profile "hd" and true give
     * /users/7/recordings/42/download/hd?alternative=true.
     */
    @GET("/users/{userId}/recordings/{broadcastId}/download/{download_profile}")
    Observable<DownloadUrlResponse> fetchDownloadUrl(@Header("X-Rentevel-Session") String sessionHeader,
                                                     @Path("userId") long userId,
                                                     @Path("broadcastId") long broadcastId,
                                                     @Path("download_profile") String downloadProfile,
                                                     @Query("alternative") boolean hasAlternativeAudio);

    class DownloadUrlResponse {

        @JsonProperty("data")
        public Data data;

        @JsonProperty("success")
        public boolean success;

        @JsonCreator
        public DownloadUrlResponse() {

        }

        public static class Data {
            @JsonProperty("broadcastId")
            public long broadcastId;

            @JsonProperty("profile")
            public String profile;

            @JsonProperty("url")
            public String url;

            @JsonCreator
            public Data() {

            }
        }
    }

    class DownloadProfilesResponse {

        /**
         * Package-private, so only code in this package reads the profile options.
         */
        @JsonProperty("data")
        Data data;

        @JsonCreator
        public DownloadProfilesResponse() {

        }

        public static class Data {

            @JsonProperty("options")
            ArrayList<DownloadProfile> options;


            @JsonCreator
            public Data() {

            }
        }
    }
}
