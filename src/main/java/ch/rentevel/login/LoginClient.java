/*
 * Wraps a Retrofit-declared REST API for username and Facebook login, registration, logout,
 * password reset, login status and fetching users. The login and register flows run their first
 * request on the io scheduler and unwrap the GenericResponse data. They then make a second call,
 * fetchSession, which sends the returned session id to the login-status endpoint to get a Session
 * with its ttl, and finally build a User that merges the response with the credentials or token
 * supplied. fetchUser refreshes an existing User from the server and keeps its session. Blank
 * usernames, passwords or tokens fail right away as an error Observable, without any network call.
 */
package ch.rentevel.login;

import ch.rentevel.rest.ApiError;
import ch.rentevel.rest.GenericResponse;
import ch.rentevel.rest.JsonHelper;
import ch.rentevel.utilities.logging.LogWrapper;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class LoginClient {


    private static final String TAG = LoginClient.class.getSimpleName();
    /**
     * Media type of the hand-built logout body. Other requests are serialized by the Retrofit
     * converter.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Retrofit proxy for every endpoint in LoginRetrofitApi, created once in the constructor.
     */
    private final LoginRetrofitApi api;

    public LoginClient(Retrofit retrofit) {
        api = retrofit.create(LoginRetrofitApi.class);
    }

    /**
     * Serializes an EmptyBody for the POST; a serialization failure is only logged and the request
     * is still sent. The session goes in the session header, and the stream emits only the
     * response's success flag.
     */
    public Observable<Boolean> logout(String session){
        String json = "";
        try {
            json = JsonHelper.toJson(new LoginRetrofitApi.EmptyBody());
        } catch (JsonProcessingException e) {
            LogWrapper.e(TAG, "JsonProcessingException", e);
        }
        RequestBody body = RequestBody.create(JSON, json);
        return api.logout(session, body)
                .subscribeOn(Schedulers.io())
                .map(response -> response.success);
    }

    /**
     * Registration takes two calls: POST /users, then a login-status lookup with the session id
     * from the register response. The User it emits combines the returned user details with the
     * username, password and email given here.
     */
    Observable<User> register(String username, String password, String email, String gender, String birthday,
                              boolean newsletterTvDaily, boolean newsletterProductInfo) {
        LoginRetrofitApi.RegisterRequest body = new LoginRetrofitApi.RegisterRequest();
        body.setUsername(username);
        body.setPassword(password);
        body.setEmail(email);
        body.setGender(gender);
        // Accepts a birthday as dd.MM.yyyy, which is converted, or any string already containing a
        // hyphen, which is passed through unchanged.
        body.setBirthday(formatBirthDay(birthday));
        // Both terms flags are always sent as true. The caller has no parameter for them.
        body.setTermsCatchupAccepted(true);
        body.setTermsLiveAccepted(true);
        body.setNewsletterProductInfo(newsletterProductInfo);
        body.setNewsletterTvDaily(newsletterTvDaily);

        return api.register(body)
                .subscribeOn(Schedulers.io())
                .map(GenericResponse::getData)
                .flatMap(registerData -> {
                    return fetchSession(registerData.session)
                            .map(session -> toBuilder(registerData)
                                    .username(username)
                                    .password(password)
                                    .email(email)
                                    .session(session)
                                    .build()
                            );
                });
    }

    /**
     * Builds a User from registration details only. All four tier flags are false, fields that
     * only UserData carries (such as replay activation date and image hash) are left unset, and
     * age comes from the parsed birthday.
     */
    private User.Builder toBuilder(LoginRetrofitApi.RegisterData registerData) {
        User.Builder builder = User.builder()
                .id(registerData.userDetails.id)
                .email(registerData.userDetails.email)
                .birthday(registerData.userDetails.getBirthdayDate())
                .isPlusUser(false)
                .isComfortUser(false)
                .isHomeUser(false)
                .isMaxUser(false)
                .age(calculateAge(registerData.userDetails.getBirthdayDate()))
                .gender(registerData.userDetails.gender)
                .username(registerData.userDetails.username);
        return builder;
    }

    private User.Builder toBuilder(UserData user) {
         return apply(User.builder(), user);
    }

    /**
     * Copies every UserData field onto the given builder and derives age from the birthday. The
     * same builder comes back so callers can chain session and credentials.
     */
    private User.Builder apply(User.Builder builder, UserData user) {
        return builder.id(user.id())
                .email(user.email())
                .username(user.username())
                .age(calculateAge(user.birthday()))
                .birthday(user.birthday())
                .gender(user.gender())
                .replayActivationDate(user.replayActivationDate())
                .communityMemberSince(user.communityMemberSince())
                .isPlusUser(user.isPlusUser())
                .isComfortUser(user.isComfortUser())
                .isHomeUser(user.isHomeUser())
                .isMaxUser(user.isMaxUser())
                .imageHash(user.imageHash());
    }

    /**
     * Age is the difference in calendar years only. A birthday in the last month of the year
     * counts as a full year of age from the first day of the current year. A null birthday yields
     * User.DEFAULT_AGE.
     */
    private int calculateAge(Date dateOfBirth) {
        if(dateOfBirth == null){return User.DEFAULT_AGE;}
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateOfBirth);
        int birthYear = calendar.get(Calendar.YEAR);

        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        return currentYear - birthYear;
    }

    /**
     * Exchanges a bare session id for a Session built from the session string and ttl that the
     * login-status endpoint returns.
     */
    private Observable<Session> fetchSession(String sessionId) {
        return api.fetchLoginStatus(sessionId).map(GenericResponse::getData)
                .map(loginStatus -> Session.create(loginStatus.session, loginStatus.ttl));
    }

    /**
     * Emits only the login flag. singleOrError fails if the endpoint's Observable emits nothing or
     * more than one item.
     */
    public Single<Boolean> fetchLoginStatus(String sessionId) {
        return api.fetchLoginStatus(sessionId).map(response -> response.getData().login).singleOrError();
    }

    Observable<User> loginWithUserAndPassword(String userName, String password) {

        // Input that is null, empty or only whitespace, such as "   ", which trims to empty, is
        // rejected before any request is made.
        if (isBadInputValue(userName) || isBadInputValue(password)) {
            return Observable.error(ApiError.createUnknownError("loginWithUserAndPassword::Bad values for username and/or password!"));
        }

        return api.usernameLogin(new LoginRetrofitApi.UsernameLoginRequest(userName, password))
                .subscribeOn(Schedulers.io())
                .map(GenericResponse::getData)
                .flatMap(loginData -> {
                    // The password is kept on the built User next to the fetched session. It does
                    // not come from the server response.
                    return fetchSession(loginData.session).map(session ->
                            toBuilder(loginData.userData)
                                    .password(password)
                                    .session(session).build());
                });
    }

    Observable<User> loginWithFacebookToken(String token) {
        if(isBadInputValue(token)) {
            // The token is appended to the error message as it is, so it shows as null or as
            // whitespace.
            return Observable.error(ApiError.createUnknownError("loginWithFacebookToken::AccessToken is null or ampty: " + token));
        }

        return api.facebookLogin(new LoginRetrofitApi.FacebookLoginRequest(token))
                .subscribeOn(Schedulers.io())
                .map(GenericResponse::getData)
                .flatMap(loginData ->
                        fetchSession(loginData.session).map(session ->
                                toBuilder(loginData.userData)
                                        .facebookAccessToken(token)
                                        .session(session).build()));
    }

    /**
     * Returns the raw response stream without mapping, so callers get a BooleanResponse.
     */
    Observable resetPassword(String email) {
        return api.resetPassword(new LoginRetrofitApi.ResetPasswordRequest(email))
                .subscribeOn(Schedulers.io());
    }

    private boolean isBadInputValue(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * A string containing "-" is returned as is. Otherwise it is parsed as day.month.year and
     * written out as year-month-day; for example, "dd.MM.yyyy" input becomes "yyyy-MM-dd". A parse
     * failure prints the stack trace and returns null. A null input throws at the contains check.
     */
    @Deprecated
    private String formatBirthDay(String msgTimeStamp){
        if(msgTimeStamp.contains("-")){
            return msgTimeStamp;
        }

        // converts dd.MM.yyyy into yyyy-MM-dd
        SimpleDateFormat in = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String inputAsString = null;
        try {
            inputAsString = out.format(in.parse(msgTimeStamp));
        } catch (ParseException parseException) {
            parseException.printStackTrace();
        }
        return inputAsString;

    }

    /**
     * Starts from a copy of the given user, overlays the freshly fetched UserData, then sets the
     * original session again. Fields UserData does not carry, such as password or Facebook token,
     * keep their old values.
     */
    public Observable<User> fetchUser(User user) {
        return fetchUserData(user.sessionId(), user.id())
                .map((UserData userData) -> apply(user.toBuilder(), userData))
                .doOnNext(builder -> builder.session(user.session()))
                .map(User.Builder::build);
    }

    /**
     * The int user id is widened to the long path parameter the API declares.
     */
    Observable<UserData> fetchUserData(String session, int userId) {
        return api.fetchUser(session, userId)
                .subscribeOn(Schedulers.io())
                .map(GenericResponse::getData);
    }

    /**
     * Backend endpoints. Calls that need an authenticated session pass it in the
     * X-Rentevel-Session header rather than in the body.
     */
    interface LoginRetrofitApi {

        @POST("/user/login")
        Observable<GenericResponse<LoginData>> usernameLogin(@Body UsernameLoginRequest request);

        @POST("/users")
        Observable<GenericResponse<RegisterData>> register(@Body RegisterRequest request);

        @POST("/user/fblogin")
        Observable<GenericResponse<LoginData>> facebookLogin(@Body FacebookLoginRequest request);

        @POST("/user/resetpassword")
        Observable<BooleanResponse> resetPassword(@Body ResetPasswordRequest request);

        @POST("/user/logout")
        Observable<BooleanResponse> logout(@Header("X-Rentevel-Session") String session, @Body RequestBody body);

        @GET("/user/loginstatus")
        Observable<GenericResponse<LoginStatus>> fetchLoginStatus(@Header("X-Rentevel-Session") String sessionId);

        @GET("/users/{id}")
        Observable<GenericResponse<UserData>> fetchUser(@Header("X-Rentevel-Session") String session, @Path("id") long userId);

        /**
         * Logout body with a single fixed hash field, set in the constructor.
         */
        class EmptyBody{
            @JsonProperty("hash")
            String hash;

            @JsonCreator
            EmptyBody(){
                hash = "s";
            }
        }

        /**
         * Response shape for logout and password reset. Only the success flag is read.
         */
        class BooleanResponse{
            @JsonProperty("success")
            public boolean success;
        }

        class ResetPasswordRequest {
            private String email;

            ResetPasswordRequest(String email) {
                this.email = email;
            }
        }

        class FacebookLoginRequest {
            @JsonProperty("access_token")
            String access_token;

            FacebookLoginRequest(String accessToken) {
                this.access_token = accessToken;
            }
        }

        /**
         * Username and Facebook login response. This class's code reads only session, which goes
         * to fetchSession, and userData, which goes to toBuilder.
         */
        class LoginData {
            @JsonProperty("session")
            String session;
            @JsonProperty("ttl")
            int ttl;
            @JsonProperty("login")
            boolean login;
            @JsonProperty("user_id")
            int user_id;

            @JsonProperty("user_data")
            UserData userData;


        }

        /**
         * Registration response. This class's code reads only session and userDetails.
         */
        class RegisterData {
            @JsonProperty("session")
            String session;
            @JsonProperty("ttl")
            int ttl;
            @JsonProperty("login")
            boolean login;
            @JsonProperty("user_id")
            int user_id;

            @JsonProperty("user_details")
            UserDetails userDetails;
        }

        class UserDetails {

            @JsonProperty("id")
            int id;
            @JsonProperty("username")
            String username;

            @JsonProperty("email")
            String email;

            @JsonProperty("gender")
            String gender;

            @JsonProperty("birthday")
            String birthday;  //yyyy-MM-dd


            /**
             * Parses the birthday string again on each call. Returns null when the string is null
             * or does not match yyyy-MM-dd.
             */
            Date getBirthdayDate() {
                return toDate(birthday);
            }

            private Date toDate(String stringDate) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date = null;
                if (stringDate == null) {
                    return null;
                }
                try {
                    date = simpleDateFormat.parse(stringDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return date;
            }

        }

        /**
         * Login-status response. session and ttl feed Session.create, and login feeds
         * fetchLoginStatus.
         */
        class LoginStatus {
            @JsonProperty("session")
            String session;
            @JsonProperty("ttl")
            int ttl;
            @JsonProperty("login")
            boolean login;
            @JsonProperty("user_id")
            int user_id;
        }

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
         * Registration payload. Each field is mapped to its snake_case JSON name, and it is filled
         * through the setters in register.
         */
        class RegisterRequest {
            @JsonProperty("username")
            String username;
            @JsonProperty("password")
            String password;
            @JsonProperty("birthday") //yyyy-mm-dd
            String birthday;
            @JsonProperty("email")
            String email;
            @JsonProperty("gender")
            String gender;
            @JsonProperty("terms_live_accepted")
            boolean terms_live_accepted;
            @JsonProperty("terms_catchup_accepted")
            boolean terms_catchup_accepted;
            @JsonProperty("newsletter_tv_daily")
            boolean newsletter_tv_daily;
            @JsonProperty("newsletter_productinfo")
            boolean newsletter_productinfo;

            RegisterRequest() {}

            void setUsername(String username) {
                this.username = username;
            }

            void setPassword(String password) {
                this.password = password;
            }

            void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            void setEmail(String email) {
                this.email = email;
            }

            void setGender(String gender) {
                this.gender = gender;
            }

            void setTermsLiveAccepted(boolean terms_live_accepted) {
                this.terms_live_accepted = terms_live_accepted;
            }

            void setTermsCatchupAccepted(boolean terms_catchup_accepted) {
                this.terms_catchup_accepted = terms_catchup_accepted;
            }

            void setNewsletterTvDaily(boolean newsletter_tv_daily) {
                this.newsletter_tv_daily = newsletter_tv_daily;
            }

            void setNewsletterProductInfo(boolean newsletter_productinfo) {
                this.newsletter_productinfo = newsletter_productinfo;
            }
        }

    }
}
