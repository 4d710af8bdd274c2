package ch.rentevel.application;

import ch.rentevel.rest.GenericResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.http.GET;

/**
 * Fetches the app configuration (ads, banners, retries) from GET /settings/app.
 */
public class ApplicationSettingsClient {

    private final ApplicationSettingsRetrofitApi api;

    public ApplicationSettingsClient(Retrofit retrofit) {
        api = retrofit.create(ApplicationSettingsRetrofitApi.class);
    }

    /**
     * Runs on the io scheduler and emits the settings once.
     */
    public Observable<Settings> fetchSettings() {
        return api.fetchSettings()
                .subscribeOn(Schedulers.io())
                .map(GenericResponse::getData);
    }

    interface ApplicationSettingsRetrofitApi {
        @GET("/settings/app")
        Observable<GenericResponse<ApplicationSettings>> fetchSettings();
    }
}
