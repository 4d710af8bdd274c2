/*
 * Calls the broadcast-selections endpoints through a Retrofit interface and unwraps each response
 * into its data.items list. The locale variant sends only the language code in the path. The user
 * variant puts the user id in the path and the session id in a header.
 */
package ch.rentevel.home.selection;

import ch.rentevel.login.User;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.reactivex.Observable;

import java.util.List;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

class SelectionRetrofitApiClient {

    private RetrofitApi api;

    SelectionRetrofitApiClient(Retrofit retrofit) {
        api = retrofit.create(RetrofitApi.class);
    }

    Observable<List<Selection>> fetchSelections(Locale locale) {
        // If the body has no data, the mapper throws, so the stream ends with an error rather than
        // an empty list.
        return api.fetchSelections(locale.getLanguage()).map(response -> response.data.items);
    }

    Observable<List<Selection>> fetchSelections(User user) {
        return api.fetchSelections(user.getId(), user.getSession().getId()).map(response -> response.data.items);
    }

    interface RetrofitApi {
        @GET("/users/{userId}/broadcast-selections")
        Observable<SelectionsResponse> fetchSelections(@Path("userId") long userId, @Header("X-Rentevel-Session") String sessionId);

        @GET("/epg/broadcast-selections/{language}")
        Observable<SelectionsResponse> fetchSelections(@Path("language") String language);

        /**
         * These two classes mirror the body shape {"data": {"items": [...]}} so that Jackson can
         * map it onto Selection objects.
         */
        class SelectionsResponse {
            @JsonProperty("data")
            SelectionData data;
        }

        class SelectionData {
            @JsonProperty("items")
            List<Selection> items;
        }
    }
}
