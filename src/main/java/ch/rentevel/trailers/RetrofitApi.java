/*
 * Declares the HTTP calls that fetch a trailer's stream data, one for anonymous viewers and one
 * for signed-in users, along with the Jackson model of the reply. Retrofit turns each method into
 * a request whose Observable emits a TrailerResponse. Callers in this package read the HLS stream
 * address through TrailerResponse.getHlsStream, which unwraps the nested "data" object.
 */
package ch.rentevel.trailers;

import ch.rentevel.broadcasts.entities.AdsInfo;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface RetrofitApi {

    /**
     * Anonymous variant: the video id goes in the path, and gender and age go out as query
     * parameters. A leading slash makes Retrofit resolve the path from the host root of the base
     * URL.
     */
    @GET("/trailers/{videoId}")
    Observable<TrailerResponse> getTrailerStreamForAnonymousUser(@Path("videoId") long videoId,
                                                                 @Query("gender") String gender,
                                                                 @Query("age") int age);

    /**
     * Signed-in variant: the session token goes in a request header, and both the user id and the
     * video id are path segments.
     */
    @GET("/users/{userId}/trailers/{videoId}")
    Observable<TrailerResponse> getTrailerStreamForUser(@Header("X-Rentevel-Session") String token,
                                                        @Path("userId") long userId,
                                                        @Path("videoId") long videoId);

    class TrailerResponse {

        @JsonProperty("data")
        private Data data;

        @JsonCreator
        public TrailerResponse() {
        }

        /**
         * Delegates to the "data" object, so the response must contain one.
         */
        String getHlsStream() {
            return data.getHlsStream();
        }

        public Data getData() {
            return data;
        }

        /**
         * Mirrors the "data" object of the reply; its members are reachable only through
         * TrailerResponse.
         */
        private static class Data {

            @JsonProperty("id")
            private long id;
            @JsonProperty("name")
            private String name;
            @JsonProperty("http")
            private ArrayList<HttpStream> http;
            @JsonProperty("rtmp")
            private String rtmp;
            @JsonProperty("hls")
            private String hls;
            @JsonProperty("thumb")
            private String thumb;
            @JsonProperty("info")
            private AdsInfo info;

            @JsonCreator
            public Data() {
            }

            private long getId() {
                return id;
            }

            private String getName() {
                return name;
            }

            private String getHlsStream() {
                return hls;
            }

            private AdsInfo getInfo() {
                return info;
            }

            /**
             * One progressive HTTP rendition, described by bit rate, height, width, URL and label.
             */
            private static class HttpStream {

                @JsonProperty("bitRate")
                private String bitRate;
                @JsonProperty("height")
                private int height;
                @JsonProperty("width")
                private int width;
                @JsonProperty("url")
                private String streamUrl;
                @JsonProperty("label")
                private String label;

                @JsonCreator
                public HttpStream() {
                }
            }
        }
    }
}
