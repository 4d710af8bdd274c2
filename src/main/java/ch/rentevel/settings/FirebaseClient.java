/*
 * Asks the Firebase instance-ID service which topics this device's token is subscribed to.
 * fetchListOfTokens reads the current token, puts it in the path of a details request, and maps
 * each response to its topics map.
 */
package ch.rentevel.settings;

import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class FirebaseClient {
    private final FirebaseApi api;

    public FirebaseClient(Retrofit retrofit) {
        api = retrofit.create(FirebaseApi.class);
    }

    Observable<Map<String, Object>> fetchListOfTokens() {
        return api.getFirebaseTopicsUserSubscribedTo(getFirebaseToken())
                .map(FirebaseApi.FirebaseTopicsResponse::getTopics);
    }

    String getFirebaseToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    @FunctionalInterface
    interface FirebaseApi {
        @GET("/iid/info/{token}?details=true")
        Observable<FirebaseTopicsResponse> getFirebaseTopicsUserSubscribedTo(
                @Path("token") String token);

        class FirebaseTopicsResponse {
            Rel rel;

            Map<String, Object> getTopics() {
                // Either level may be absent in a response, so an empty map is returned instead
                // and getTopics never returns null.
                if (rel == null || rel.topics == null) {
                    return new HashMap<>();
                }
                return rel.topics;
            }

            class Rel {
                HashMap<String, Object> topics;

                public Rel() {
                }
            }
        }
    }
}
