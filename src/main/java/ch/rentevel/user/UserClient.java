/*
 * Sends a user's gender and birthday to the server as a PUT on the user resource, via a Retrofit
 * interface built from the given Retrofit. addUserMissingData normalizes the birthday to
 * yyyy-MM-dd, rejects blank or unparseable values with an IllegalArgumentException error Single,
 * and signs the request with a time-based hash. The resulting Single emits the success flag from
 * the response body.
 */
package ch.rentevel.user;

import ch.rentevel.rest.EncryptionUtil;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Single;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

class UserClient {

    private static final String TAG = UserClient.class.getSimpleName();
    private Api api;

    UserClient(Retrofit retrofit) {
        api = retrofit.create(Api.class);
    }

    Single<Boolean> addUserMissingData(int userId, String sessionId, String gender, String birthday) {
        // An error Single, not a thrown exception, lets callers handle bad input in the same error
        // callback as network failures.
        if (isBadInputValue(gender) || isBadInputValue(formatBirthDay(birthday))) {
            LogWrapper.e(TAG, "Bad values for gender and/or birthday");
            return Single.error(new IllegalArgumentException("Passed gender and birthday has bad values"));
        }
        Api.UpdateUserRequest request = new Api.UpdateUserRequest(gender, formatBirthDay(birthday));
        // One timestamp feeds both the hash input and the timestamp header, so the two always come
        // from the same reading.
        long timestamp = System.currentTimeMillis();
        String unHashedValue = timestamp + "API_SECRET_PLACEHOLDER";
        String hashedValue = EncryptionUtil.hashItWithMd5(unHashedValue);

        return api.updateUserData(request, sessionId, userId, hashedValue, timestamp)
                .map(response -> response.success);
    }

    /**
     * Null, empty and whitespace-only strings all count as bad input.
     */
    private boolean isBadInputValue(String value) {
        return value == null || value.trim().isEmpty();
    }

    private String formatBirthDay(String birthday) {
        // Strings that already contain a dash, such as the activity's yyyy-MM-dd output, are
        // returned unchanged.
        if (birthday.contains("-")) {
            return birthday;
        }
        SimpleDateFormat dmy = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String birthdayString = null;
        try {
            // Converts the display form, for example "05.03.1990" to "1990-03-05"; if parsing
            // fails the result stays null, and addUserMissingData rejects it.
            birthdayString = ymd.format(dmy.parse(birthday));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return birthdayString;
    }

    interface Api {

        @PUT("/users/{userId}")
        Single<BooleanResponse> updateUserData(
                @Body UpdateUserRequest requestBody,
                @Header("X-Rentevel-Session") String session,
                @Path("userId") long userId,
                @Header("X-Rentevel-Hash") String hashForSignature,
                @Header("X-Rentevel-Timestamp") long timestamp
        );

        class BooleanResponse {
            /**
             * Filled from the response body, and becomes the value emitted by addUserMissingData.
             */
            public boolean success;
        }

        /**
         * Body of the PUT; the birthday field always holds the yyyy-MM-dd string produced by
         * formatBirthDay.
         */
        class UpdateUserRequest {
            String gender;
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
}
