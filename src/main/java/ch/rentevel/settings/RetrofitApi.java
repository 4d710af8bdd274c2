/*
 * Declares the user-settings REST endpoints as Retrofit calls that return RxJava observables,
 * together with the request and response bodies they carry. Every user-scoped call takes the
 * session token in the X-Rentevel-Session header and the numeric user id in the path. The password
 * reset instead sends only an email body. Body fields use the JSON keys' snake_case names
 * directly, so renaming a field changes the wire format.
 */
package ch.rentevel.settings;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

import rx.Observable;

interface RetrofitApi {

    @GET("/users/{userId}/settings")
    Observable<UserSettingsResponse> getUserNotificationSettings(
            @Header("X-Rentevel-Session") String sessionToken,
            @Path("userId") long userId);

    @GET("/users/{userId}")
    Observable<UserPersonalDetails> getUserPersonalDetails(
            @Header("X-Rentevel-Session") String sessionToken,
            @Path("userId") long userId);

    /**
     * Recordings and watchlist changes use the same PUT endpoint, and each sends a body carrying
     * only its own flag.
     */
    @PUT("/users/{userId}/settings")
    Observable<BooleanResponse> setRecordingsNotifSettings(
            @Body NotificationSettingsRecordings settings,
            @Header("X-Rentevel-Session") String sessionToken,
            @Path("userId") long userId);

    @PUT("/users/{userId}/settings")
    Observable<BooleanResponse> setWatchlistNotifSettings(
            @Body NotificationSettingsWatchlist settings,
            @Header("X-Rentevel-Session") String sessionToken,
            @Path("userId") long userId);

    @PUT("/users/{userId}")
    Observable<BooleanResponse> setUserLanguage(
            @Body UserSetLanguageRequest request,
            @Header("X-Rentevel-Session") String sessionToken,
            @Path("userId") long userId);

    /**
     * The response is typed as Object, so its body is not mapped to a class.
     */
    @POST("/users/{userId}/replaydate")
    Observable<Object> enableReplay(
            @Header("X-Rentevel-Session") String sessionToken,
            @Path("userId") long userId);

    /**
     * Unlike the other calls, this one uses the /user path with no user id and no session header.
     */
    @POST("/user/resetpassword")
    Observable<ResetPasswordResponse> resetPassword(
            @Body ResetPassword email);

    class NotificationSettingsRecordings {
        boolean record_new_notify_email;
    }

    class NotificationSettingsWatchlist {
        boolean watchlist_notify_email;
    }

    class UserSettingsResponse {
        public Data data;

        public static class Data {

            /**
             * Each flag starts false, so a key absent from the response stays false.
             */
            boolean record_new_notify_email = false;
            boolean watchlist_notify_email = false;
            public boolean newsletter_productinfo = false;
            public boolean newsletter_tv_daily = false;
            public boolean staralert_notify_email = false;
            public boolean fps50 = false;
        }
    }

    class UserPersonalDetails {
        public JsonData data;
        public boolean success;

        static class JsonData {
            public int id;
            public String username;
            public String firstname;
            public String lastname;
            public String gender;
            public String email;
            public int source;
            public String birthday;
            public String zip;
            public String city;
            public String country;
            public boolean is_comfort_user;
            public boolean is_plus_user;
            /**
             * The presenter reads this only as null or non-null to set the replay state.
             */
            public String replay;
            public String created;
            public String language;
            public String image_base_path;
        }
    }

    class ResetPasswordResponse {
        public Email data;
        public boolean success;

        static class Email {
            public String email;
            public Mail mail;

            static class Mail {
                String to;
                String message;
                int result;
            }
        }
    }

    class UserSetLanguageRequest {
        public String language;
    }

    class BooleanResponse {
        public boolean success;
    }

    class ResetPassword {

        public final String email;

        ResetPassword(String email) {
            this.email = email;
        }
    }
}
