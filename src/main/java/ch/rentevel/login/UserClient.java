/*
 * Sends a signed-in user's gender and birthday to the server with a PUT to `/users/{userId}`.
 * `addUserMissingData` checks both inputs, converts the birthday to yyyy-MM-dd and builds a hash
 * from the current time and a fixed suffix. It sends that hash with the timestamp and with the
 * session id and user id read from the shared `UserContainer`. The returned `Observable` emits the
 * server's success flag.
 */
package ch.rentevel.login;

import ch.rentevel.rest.EncryptionUtil;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class UserClient {
    private static final String TAG = "LoginClient";

    interface UserRetrofitApi {

        @PUT("/users/{userId}")
        Observable<BooleanResponse> updateUserData(
                @Body UpdateUserRequest updateUserRequest,
                @Header("X-Rentevel-Session") String sessionId,
                @Path("userId") long userId,
                @Header("X-Rentevel-Hash") String hash, // MD5
                @Header("X-Rentevel-Timestamp") long timestamp // millis
        );

        class BooleanResponse {
            public boolean success;
        }

        class UpdateUserRequest {
            String gender;

            /**
             * Update birthday.
             * Valid values: yyyy-MM-dd
             */
            String birthday;

            UpdateUserRequest(String gender, String birthday) {
                this.gender = gender;
                this.birthday = birthday;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getGender() {
                return gender;
            }
        }
    }

    private UserRetrofitApi api;
    private UserContainer userContainer;

    UserClient(Retrofit retrofit, UserContainer userContainer) {
        LogWrapper.i(TAG, "create LoginClient");
        this.userContainer = userContainer;
        // Creates the endpoint proxy once for this client.
        api = retrofit.create(UserRetrofitApi.class);
    }

    /**
     * Emits the status, if the users additional data have been pushed to api.
     * Returns {@link Observable#error(Throwable)} if gender or birthday are invalid.
     *
     * @param gender   can't be null or blank.
     * @param birthday can't be null or blank. Valid date format "dd.MM.yyyy" or "yyyy-MM-dd".
     * @return Observable of Boolean. Can emit error.
     */
    public Observable<Boolean> addUserMissingData(String gender, String birthday) {
        // The order of checks matters. `birthday` is null-checked before `formatBirthDay`, which
        // would throw on null, and a date that fails to parse comes back null and is rejected
        // here.
        if (isBadInputValue(gender) || isBadInputValue(birthday) || isBadInputValue(formatBirthDay(birthday))) {
            LogWrapper.e(TAG, "Bad values for gender and/or birthday");
            return Observable.error(new IllegalArgumentException("Passed gender and birthday has bad values"));
        }

        // `formatBirthDay` runs a second time here: for 17.05.1990 both calls yield 1990-05-17.
        UserRetrofitApi.UpdateUserRequest request = new UserRetrofitApi.UpdateUserRequest(gender, formatBirthDay(birthday));
        long timestamp = System.currentTimeMillis();
        // The same timestamp feeds both the hash input and the timestamp header, so the two always
        // match.
        String hash = EncryptionUtil.hashItWithMd5((timestamp + "HASH_SALT_PLACEHOLDER"));
        // Needs a current user in the container. The int id widens to the long path parameter.
        return api.updateUserData(request, getSessionId(), getUserId(), hash, timestamp).map(response -> response.success);
    }

    private boolean isBadInputValue(String input) {
        return input == null || input.trim().isEmpty();
    }

    private String formatBirthDay(String birthDay) {
        // Any input containing a hyphen is returned unchanged, as with 1990-05-17, without
        // checking the rest of its format.
        if (birthDay.contains("-")) {
            return birthDay;
        }
        SimpleDateFormat originalFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        SimpleDateFormat formatToSend = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formatted = null;
        // If parsing fails, the stack trace is printed and null is returned.
        try {
            formatted = formatToSend.format(originalFormat.parse(birthDay));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatted;
    }

    private String getSessionId() {
        return userContainer.getSessionId();
    }

    private int getUserId() {
        return userContainer.getCurrentUser().getId();
    }

}
