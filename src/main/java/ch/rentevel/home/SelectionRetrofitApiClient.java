/*
 * Retrofit client for the selection endpoints, built once per instance from a rest adapter for API
 * version "1.5". Both fetch methods call the Retrofit interface and map the SelectionsResponse
 * envelope to its data.items list. A missing data object makes the map step throw, which reaches
 * subscribers as an error.
 */
package ch.rentevel.home;

import ch.rentevel.login.User;
import ch.rentevel.rest.RestAdapterFactory;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Locale;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;

import rx.Observable;

class SelectionRetrofitApiClient {
    private RetrofitApi api;

    SelectionRetrofitApiClient() {
        this.api = RestAdapterFactory.buildRestAdapterForApiVersion("1.5").create(RetrofitApi.class);
    }

    Observable<List<Selection>> fetchSelections(Locale locale) {
        // Only the language part of the locale goes into the path: Locale.FRENCH requests
        // /epg/broadcast-selections/fr.
        return api.fetchSelections(locale.getLanguage()).map(selectionsResponse -> selectionsResponse.data.items);
    }

    Observable<List<Selection>> fetchSelections(User user) {
        // The user id goes in the path and the session id in the X-Rentevel-Session header.
        return api.fetchSelections(user.getId(), user.getSession().getId()).map(selectionsResponse -> selectionsResponse.data.items);
    }

    interface RetrofitApi {
        @GET("/epg/broadcast-selections/{language}")
        Observable<SelectionsResponse> fetchSelections(@Path("language") String language);
        @GET("/users/{userId}/broadcast-selections")
        Observable<SelectionsResponse> fetchSelections(@Path("userId") long userId, @Header("X-Rentevel-Session") String session);
        /**
         * Response envelope: the list sits under data.items, and items are parsed into Selection
         * objects.
         */
        class SelectionsResponse {
            SelectionData data;
        }

        class SelectionData{
            @JsonProperty("items")
            List<Selection> items;
        }
    }
}
