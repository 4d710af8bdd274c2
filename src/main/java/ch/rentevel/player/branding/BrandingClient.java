package ch.rentevel.player.branding;

import ch.rentevel.rest.GenericResponse;

import io.reactivex.Single;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * REST client of the branding shown around the player.
 */
public class BrandingClient {

    private final Api api;

    public BrandingClient(Retrofit retrofit) {
        this.api = retrofit.create(Api.class);
    }

    /**
     * The current branding for the given language; the backend answers error code 50100 when
     * there is none.
     */
    public Single<GenericResponse<Branding>> fetchBranding(String language) {
        return api.fetchBranding(language);
    }

    interface Api {
        @GET("/content/branding?https=true")
        Single<GenericResponse<Branding>> fetchBranding(@Query("language") String language);
    }
}
