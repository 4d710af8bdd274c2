/*
 * Wraps a Retrofit interface for the per-user settings, profile, replay-date and password-reset
 * endpoints, and exposes each one as an RxJava stream. Most wrappers read the user id and session
 * id from the shared UserContainer when they are called. The non-deprecated fetch and
 * updateSetting take both values as arguments instead. Jackson parses each response into the
 * nested classes below. The wrappers then reduce each envelope to the one value callers need: the
 * success flag, the data payload or the replay date.
 */
package ch.rentevel.settings;

import ch.rentevel.login.UserContainer;
import ch.rentevel.rest.GenericResponse;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class SettingsClient {

    /**
     * Proxy built once from the supplied Retrofit instance, so relative paths, the JSON converter
     * and the Rx call adapter all come from that instance.
     */
    private final RetrofitApi api;
    /**
     * Read on every wrapper call rather than captured once, so requests use whichever user and
     * session are current when the wrapper is invoked.
     */
    private final UserContainer userContainer;

    public SettingsClient(Retrofit retrofit, UserContainer userContainer) {
        this.api = retrofit.create(RetrofitApi.class);
        this.userContainer = userContainer;
    }

    /**
     * Precondition: a user must be logged in, because getCurrentUser() is dereferenced directly.
     * The int id widens to the long path parameter.
     */
    private int getUserId() {
        return this.userContainer.getCurrentUser().getId();
    }

    private String getSessionId() {
        return this.userContainer.getSessionId();
    }

    /**
     * The body object carries only the recordings flag, so this PUT sends that single key; the
     * server's success flag becomes the emitted Boolean.
     */
    Observable<Boolean> changeRecordingsNotificationsSettings(boolean record_new_notify_email) {
        RetrofitApi.NotificationSettingsRecordings settings = new RetrofitApi.NotificationSettingsRecordings();
        settings.record_new_notify_email = record_new_notify_email;

        // Session and user id are evaluated here, when the stream is built, not later at
        // subscription time.
        return api.setRecordingsNotificationsSettings(settings, getSessionId(), getUserId())
                .map(new RxBooleanResponseToBooleanMap());
    }

    Observable<Boolean> changeWatchlistNotificationsSettings(boolean watchlist_notify_email) {
        RetrofitApi.NotificationSettingsWatchlist settings = new RetrofitApi.NotificationSettingsWatchlist();
        settings.watchlist_notify_email = watchlist_notify_email;

        // Same pattern as the recordings setter, but the body type serializes only the watchlist
        // flag.
        return api.setWatchlistNotificationsSettings(settings, getSessionId(), getUserId())
                .map(new RxBooleanResponseToBooleanMap());
    }

    /**
     * Uses the current user and session; the overload below lets callers target an explicit user
     * and session.
     */
    @Deprecated
    Observable<UserSettings> fetchUserSettings() {
        // Emits only the envelope's data payload, whatever the parsed GenericResponse holds there.
        return api.fetchUserNotificationSettings(getSessionId(), getUserId())
                .map(GenericResponse::getData);
    }

    Observable<UserSettings> fetchUserSettings(long userId, String sessionId) {
        return api.fetchUserNotificationSettings(sessionId, userId)
                .map(GenericResponse::getData);
    }

    /**
     * Returns the raw envelope unmapped, so callers must check success and read data themselves.
     */
    Observable<RetrofitApi.UserPersonalDetails> getUserPersonalDetails() {
        return api.getUserPersonalDetails(getSessionId(), getUserId());
    }

    /**
     * Posts an empty string body and emits only the date from the data payload. A response without
     * data makes the map throw, which ends the stream with an error.
     */
    Observable<Date> enableReplay() {
        return api.enableReplay(getSessionId(), getUserId(), "")
                .map(response -> response.data.date);
    }

    /**
     * Sends no session header, only the email in the body. Of the parsed reply, only the success
     * flag is kept and the mail details are dropped.
     */
    Observable<Boolean> resetPassword(String email) {
        return api.resetPassword(new RetrofitApi.ResetPassword(email))
                .map(response -> response.success);
    }

    /**
     * The body is a one-entry map keyed by the setting name; for example, name "x" with true
     * becomes the JSON {"x": true}. The Completable completes when the PUT succeeds.
     */
    Completable updateSetting(long userId, String sessionToken, String name, boolean newValue) {
        Map<String, Object> map = new HashMap<>();
        map.put(name, newValue);

        return api.updateSetting(userId, sessionToken, map);
    }

    /**
     * The annotations fix each call's HTTP method, path, session header and body. Three methods
     * share PUT /users/{userId}/settings and differ only in the body type they serialize.
     */
    public interface RetrofitApi {

        @GET("/users/{userId}/settings")
        Observable<GenericResponse<UserSettings>> fetchUserNotificationSettings(
                @Header("X-Rentevel-Session") String sessionId,
                @Path("userId") long userId);

        @PUT("/users/{userId}/settings")
        Observable<BooleanResponse> setRecordingsNotificationsSettings(
                @Body NotificationSettingsRecordings settings,
                @Header("X-Rentevel-Session") String sessionKey,
                @Path("userId") long userId
        );

        @PUT("/users/{userId}/settings")
        Observable<BooleanResponse> setWatchlistNotificationsSettings(
                @Body NotificationSettingsWatchlist settings,
                @Header("X-Rentevel-Session") String sessionKey,
                @Path("userId") long userId
        );

        @GET("/users/{userId}")
        Observable<UserPersonalDetails> getUserPersonalDetails(
                @Header("X-Rentevel-Session") String sessionId,
                @Path("userId") long userId);

        @POST("/users/{userId}/replaydate")
        Observable<ReplayDate> enableReplay(
                @Header("X-Rentevel-Session") String sessionToken,
                @Path("userId") long userId,
                @Body String body);

        @POST("/user/resetpassword")
        Observable<ResetPasswordResponse> resetPassword(@Body ResetPassword body);

        /**
         * Declared as Completable, so any response body is discarded; only success or failure
         * reaches the caller.
         */
        @PUT("/users/{userId}/settings")
        Completable updateSetting(
                @Path("userId") long userId,
                @Header("X-Rentevel-Session") String sessionToken,
                @Body Map<String, Object> body
        );


        /**
         * Envelope for the replay-date reply. Jackson creates it through the no-arg constructor
         * and fills the public fields by their JSON names.
         */
        class ReplayDate {
            @JsonProperty("success")
            public boolean success;

            @JsonProperty("data")
            public JsonData data;

            @JsonCreator
            public ReplayDate() {
            }

            /**
             * Holds the parsed activation date that enableReplay emits.
             */
            static class JsonData {

                @JsonProperty("date")
                public Date date;

                @JsonCreator
                public JsonData() {
                }

            }
        }

        /**
         * Mirrors the user-profile JSON. Any key missing from the reply leaves its field at the
         * Java default: null, 0 or false.
         */
        @Deprecated
        class UserPersonalDetails {
            @JsonProperty("success")
            public boolean success;
            @JsonProperty("data")
            public JsonData data;

            @JsonCreator
            public UserPersonalDetails() {
            }

            static class JsonData {

                @JsonProperty("birthday")
                public String birthday;
                @JsonProperty("email")
                public String email;
                @JsonProperty("gender")
                public String gender;
                @JsonProperty("lastname")
                public String lastname;
                @JsonProperty("created")
                public String created;
                @JsonProperty("source")
                public int source;
                @JsonProperty("replay")
                public String replay;
                @JsonProperty("zip")
                public String zip;
                @JsonProperty("city")
                public String city;
                @JsonProperty("country")
                public String country;
                @JsonProperty("is_comfort_user")
                public boolean is_comfort_user;
                @JsonProperty("image_base_path")
                public String image_base_path;
                @JsonProperty("id")
                public int id;
                @JsonProperty("firstname")
                public String firstname;
                @JsonProperty("username")
                public String username;
                @JsonProperty("is_plus_user")
                public boolean is_plus_user;

                @JsonProperty("language")
                public String language;

                @JsonCreator
                public JsonData() {
                }

            }
        }

        /**
         * The email is the only serialized property; the field is final and set once through the
         * constructor.
         */
        class ResetPassword {

            @JsonProperty("email")
            public final String email;

            @JsonCreator
            ResetPassword(String email) {
                this.email = email;
            }
        }

        class NotificationSettingsWatchlist {
            @JsonProperty("watchlist_notify_email")
            boolean watchlist_notify_email;

            @JsonCreator
            public NotificationSettingsWatchlist() {
            }
        }

        /**
         * Counterpart of the watchlist body, carrying only the new-recording email flag.
         */
        class NotificationSettingsRecordings {
            @JsonProperty("record_new_notify_email")
            boolean record_new_notify_email;

            @JsonCreator
            public NotificationSettingsRecordings() {
            }
        }

        /**
         * Shared reply shape for both notification setters; only the success flag is read.
         */
        class BooleanResponse {
            @JsonProperty("success")
            public boolean success;

            @JsonCreator
            public BooleanResponse() {
            }
        }

        /**
         * Full reset-password reply including the mail result; resetPassword keeps only the
         * success flag.
         */
        class ResetPasswordResponse {

            @JsonProperty("success")
            public boolean success;
            @JsonProperty("data")
            public Email data;

            @JsonCreator
            public ResetPasswordResponse() {
            }

            static class Email {
                @JsonProperty("email")
                public String email;
                @JsonProperty("mail")
                public Mail mail;

                @JsonCreator
                public Email() {
                }

                static class Mail {
                    @JsonProperty("result")
                    int result;
                    @JsonProperty("to")
                    String to;
                    @JsonProperty("message")
                    String message;

                    @JsonCreator
                    public Mail() {
                    }
                }
            }
        }
    }

    /**
     * Maps a BooleanResponse to its success flag, auto-boxed; both notification setters create a
     * new instance per call.
     */
    private static class RxBooleanResponseToBooleanMap implements Function<RetrofitApi.BooleanResponse, Boolean> {

        @Override
        public Boolean apply(RetrofitApi.BooleanResponse booleanResponse) {
            return booleanResponse.success;
        }
    }
}
