/*
 * Declares the Retrofit endpoints for login, logout, login status, registration, password reset
 * and user lookup, each returning an RxJava `Observable`. It also holds the request and response
 * classes that Jackson maps to and from JSON. Calls made as a signed-in user pass the session id
 * in the `X-Rentevel-Session` header. The login, registration and status replies share a shape: a
 * success flag and a data object holding login state, session and user id. Fields are bound by
 * their `@JsonProperty` names, so renaming a Java field leaves its JSON key unchanged.
 */
package ch.rentevel.login;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.reactivex.Observable;

import java.util.Date;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

interface LoginRetrofitApi {

    @POST("/user/login")
    Observable<LoginResponse> usernameLogin(@Body UsernameLoginRequest body);

    @POST("/user/fblogin")
    Observable<LoginResponse> facebookLogin(@Body FacebookLoginRequest body);

    /**
     * Sends only the session header and no request body.
     */
    @GET("/user/loginstatus")
    Observable<UserStatusResponse> fetchUserStatus(@Header("X-Rentevel-Session") String sessionId);

    /**
     * The raw OkHttp `RequestBody` is sent as given, so the caller chooses its content and media
     * type instead of Jackson serializing an object.
     */
    @POST("/user/logout")
    Observable<BooleanResponse> logout(@Header("X-Rentevel-Session") String sessionId, @Body RequestBody body);

    @POST("/users")
    Observable<RegisterResponse> register(@Body RegisterRequest body);

    @POST("/user/resetpassword")
    Observable<ResetPasswordResponse> resetPassword(@Body ResetPasswordRequest body);

    /**
     * The id is put into the path as a long, so `userId` 42 yields `/users/42`, sent together with
     * the session header.
     */
    @GET("/users/{id}")
    Observable<UserDataResponse> fetchUser(@Header("X-Rentevel-Session") String sessionId, @Path("id") long userId);

    /**
     * Serialized as an object with `username` and `password` keys, and built only through the
     * package-private constructor.
     */
    class UsernameLoginRequest {
        @JsonProperty("username")
        public String username;

        @JsonProperty("password")
        public String password;

        UsernameLoginRequest(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    /**
     * Because these are primitives, a missing `success` key leaves `false`.
     */
    class LoginResponse {
        @JsonProperty("success")
        public boolean success;

        @JsonProperty("data")
        public JsonData data;

        static class JsonData {
            @JsonProperty("login")
            public boolean login;

            @JsonProperty("user_id")
            int user_id;

            @JsonProperty("session")
            public String session;

            /**
             * Holds the user profile delivered under `user_data`. It is static, so Jackson can
             * create it without an enclosing `JsonData`.
             */
            public static class Data {
                @JsonProperty("id")
                public int id;

                @JsonProperty("username")
                public String username;

                @JsonProperty("firstname")
                String firstname;

                @JsonProperty("lastname")
                String lastname;

                @JsonProperty("email")
                public String email;

                @JsonProperty("language")
                public String language;

                /**
                 * Optional: when present it is parsed from text with the given pattern, timezone
                 * and locale, and it stays null when absent.
                 */
                @Nullable
                @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", timezone = "Europe/Berlin", locale = "de")
                @JsonProperty("replay")
                public Date replay;

                /**
                 * Unlike `replay`, `created` and `birthday` are kept as raw strings with no date
                 * parsing.
                 */
                @JsonProperty("created")
                public String created;

                @JsonProperty("birthday")
                public String birthday;

                @JsonProperty("gender")
                public String gender;

                @JsonProperty("is_home_user")
                boolean is_home_user;

                @JsonProperty("is_plus_user")
                boolean is_plus_user;

                @JsonProperty("is_comfort_user")
                boolean is_comfort_user;

                @JsonProperty("image_hash")
                public String image_hash;

                public String getUsername() {
                    return username;
                }
            }

            @JsonProperty("user_data")
            Data user_data;
        }
    }

    /**
     * Sent to the `fblogin` endpoint as an object with a single `access_token` key.
     */
    class FacebookLoginRequest {
        public FacebookLoginRequest(String access_token) {
            this.access_token = access_token;
        }

        @JsonProperty("access_token")
        public String access_token;
    }

    /**
     * Reply of `fetchUserStatus`. Unlike `LoginResponse`, it holds no user profile, only login
     * state, session, user id and `ttl`.
     */
    class UserStatusResponse {
        @JsonProperty("data")
        Data data;

        @JsonProperty("success")
        boolean success;

        public static class Data {
            @JsonProperty("login")
            boolean login;

            @JsonProperty("session")
            String session;

            @JsonProperty("user_id")
            int user_id;

            @JsonProperty("ttl")
            int ttl;
        }
    }

    class EmptyBody {
        @JsonProperty("hash")
        String hash = "s";

        @JsonCreator
        EmptyBody() {
        }
    }

    class BooleanResponse {

        @JsonProperty("success")
        public boolean success;
    }

    /**
     * Filled through setters after the package-private constructor. Booleans left unset stay
     * `false`, and strings left unset stay null.
     */
    class RegisterRequest {
        RegisterRequest() {
        }

        @JsonProperty("terms_live_accepted")
        boolean terms_live_accepted;

        @JsonProperty("terms_catchup_accepted")
        boolean terms_catchup_accepted;

        @JsonProperty("gender")
        String gender;

        @JsonProperty("email")
        String email;

        @JsonProperty("username")
        String username;

        @JsonProperty("password")
        String password;

        /**
         * Stored as the string given; this class does no format conversion.
         */
        @JsonProperty("birthday")
        String birthday;

        @JsonProperty("newsletter_tv_daily")
        boolean newsletter_tv_daily;

        @JsonProperty("newsletter_productinfo")
        boolean newsletter_productinfo;

        public void setUsername(String username) {
            this.username = username;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setTermsLiveAccepted(boolean terms_live_accepted) {
            this.terms_live_accepted = terms_live_accepted;
        }

        public void setTermsCatchupAccepted(boolean terms_catchup_accepted) {
            this.terms_catchup_accepted = terms_catchup_accepted;
        }

        public void setNewsletterTvDaily(boolean newsletter_tv_daily) {
            this.newsletter_tv_daily = newsletter_tv_daily;
        }

        public void setNewsletterProductInfo(boolean newsletter_productinfo) {
            this.newsletter_productinfo = newsletter_productinfo;
        }
    }

    /**
     * Reply of `register`: the same login fields as the login reply, plus a `user_details` object.
     */
    class RegisterResponse {
        @JsonProperty("success")
        public boolean success;

        @JsonProperty("data")
        public Data data;

        public static class Data {

            @JsonProperty("session")
            public String session;

            @JsonProperty("username")
            public String username;

            @JsonProperty("login")
            public boolean login;

            @JsonProperty("user_id")
            public int user_id;

            @JsonProperty("user_details")
            public UserDetails user_details;

            /**
             * Returns `user_id`, not `user_details.id`.
             */
            public int getId() {
                return user_id;
            }

            /**
             * This method and `getGender` both dereference `user_details`, so they throw a
             * `NullPointerException` if the reply lacked that object.
             */
            public String getBirthday() {
                return user_details.birthday;
            }

            public String getGender() {
                return user_details.gender;
            }
        }

        public static class UserDetails {
            @JsonProperty("id")
            public int id;

            @JsonProperty("username")
            public String username;

            @JsonProperty("email")
            public String email;

            @JsonProperty("gender")
            public String gender;

            @JsonProperty("birthday")
            public String birthday;
        }
    }

    class ResetPasswordRequest {
        @JsonProperty("email")
        private String email;

        public ResetPasswordRequest(String email) {
            this.email = email;
        }
    }

    /**
     * `data` holds the email the reset was requested for and a nested mail status with `result`
     * code, `message` and `to`.
     */
    class ResetPasswordResponse {
        @JsonProperty("data")
        public Email data;

        @JsonProperty("success")
        public boolean success;

        public static class Email {
            @JsonProperty("email")
            public String email;

            @JsonProperty("mail")
            public Mail mail;

            public static class Mail {
                @JsonProperty("result")
                int result;

                @JsonProperty("message")
                String message;

                @JsonProperty("to")
                String to;
            }
        }
    }

    class UserDataResponse {
        @JsonProperty("data")
        Data data;

        /**
         * A boxed `Boolean`, so a missing `success` key gives null rather than `false`, and
         * unboxing that null would throw.
         */
        @JsonProperty("success")
        Boolean success;

        /**
         * Repeats the login profile fields and adds `address`, `city`, `zip`, `country`,
         * `image_base_path` and `source`.
         */
        public class Data {
            @JsonProperty("id")
            int id;

            @JsonProperty("username")
            String username;

            @JsonProperty("firstname")
            String firstname;

            @JsonProperty("lastname")
            String lastname;

            @JsonProperty("email")
            String email;

            @JsonProperty("language")
            String language;

            @Nullable
            @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", timezone = "Europe/Berlin", locale = "de")
            @JsonProperty("replay")
            Date replay;

            @JsonProperty("created")
            String created;

            @JsonProperty("birthday")
            String birthday;

            @JsonProperty("gender")
            String gender;

            @JsonProperty("is_home_user")
            boolean is_home_user;

            @JsonProperty("is_plus_user")
            boolean is_plus_user;

            @JsonProperty("is_comfort_user")
            boolean is_comfort_user;

            @JsonProperty("image_hash")
            String image_hash;

            @JsonProperty("address")
            String address;

            @JsonProperty("city")
            String city;

            /**
             * Read as an int, so a value such as 08001 becomes 8001 and its leading zero is lost.
             */
            @JsonProperty("zip")
            int zip;

            @JsonProperty("country")
            String country;

            @JsonProperty("image_base_path")
            String image_base_path;

            @JsonProperty("source")
            int source;
        }
    }

    /**
     * Holds notification, newsletter and `fps50` flags, each a primitive boolean that reads
     * `false` when its key is absent.
     */
    class UserSettingsResponse {
        @JsonProperty("data")
        public Data data;

        public static class Data {
            @JsonProperty("staralert_notify_email")
            public boolean staralert_notify_email;

            @JsonProperty("watchlist_notify_email")
            public boolean watchlist_notify_email;

            @JsonProperty("record_new_notify_email")
            public boolean record_new_notify_email;

            @JsonProperty("newsletter_tv_daily")
            public boolean newsletter_tv_daily;

            @JsonProperty("newsletter_productinfo")
            public boolean newsletter_productinfo;

            @JsonProperty("fps50")
            public boolean fps50;
        }
    }

    class NotificationSettingsRecordings {
        public boolean record_new_notify_email;
    }

    class NotificationSettingsWatchlist {
        public boolean watchlist_notify_email;
    }
}
