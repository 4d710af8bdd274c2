package ch.rentevel.domainservices;

import android.content.Context;

import ch.rentevel.BuildConfig;
import ch.rentevel.RentevelApplication;
import ch.rentevel.login.UserContainer;
import ch.rentevel.rest.RestAdapterFactory;
import ch.rentevel.settings.FirebaseClient;
import ch.rentevel.settings.SettingsClient;
import ch.rentevel.utilities.logging.LoggingInterceptor;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.Provides;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Networking: the JSON mapping, the OkHttp clients and the Retrofit of the app's REST backend. The
 * backend address follows the environment (RentevelApplication.getApiBaseUrl()), read each time a
 * Retrofit is built.
 */
@dagger.Module
public class NetModule {

    public static final String NAMED_CLIENT_RENTEVEL = "rentevel";
    public static final String NAMED_CLIENT_FIREBASE = "firebase";

    /**
     * Instance-ID service of Firebase (topics of this device). In the local environment the local
     * backend answers in its place.
     */
    static final String FIREBASE_IID_BASE_URL = "https://iid.googleapis.com";

    private static final long CACHE_SIZE_BYTES = 10 * 1024 * 1024;
    private static final int TIMEOUT_SECONDS = 30;

    private final RentevelApplication application;
    private Cache cache;
    private ObjectMapper objectMapper;

    public NetModule(RentevelApplication application) {
        this.application = application;
    }

    /**
     * One mapper for all clients: unknown fields are ignored and fields of any visibility are read.
     */
    @Provides
    synchronized ObjectMapper provideObjectMapper() {
        if (objectMapper == null) {
            objectMapper = RestAdapterFactory.createObjectMapper();
        }
        return objectMapper;
    }

    /**
     * One cache directory may be opened by one Cache only, so every client shares this one.
     */
    @Provides
    synchronized Cache provideOkHttpCache() {
        if (cache == null) {
            cache = new Cache(new File(application.getCacheDir(), "http"), CACHE_SIZE_BYTES);
        }
        return cache;
    }

    @Provides
    @Named(NAMED_CLIENT_RENTEVEL)
    OkHttpClient provideOkHttpClientForRentevel(Cache cache, Context context) {
        return createClientBuilder(cache).build();
    }

    @Provides
    @Named(NAMED_CLIENT_FIREBASE)
    OkHttpClient provideOkHttpClientForFirebase(Cache cache) {
        return createClientBuilder(cache).build();
    }

    private OkHttpClient.Builder createClientBuilder(Cache cache) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // The logging interceptor reads every body into memory, so it runs only when logs are on.
        if (BuildConfig.DEBUG || BuildConfig.LOGCAT_OUTPUT_ENABLED) {
            builder.addInterceptor(new LoggingInterceptor());
        }
        return builder;
    }

    /**
     * Retrofit of the app's backend, on the address of the current environment.
     */
    @Provides
    Retrofit provideRetrofit(ObjectMapper objectMapper, @Named(NAMED_CLIENT_RENTEVEL) OkHttpClient okHttpClient) {
        return createRetrofit(application.getApiBaseUrl(), objectMapper, okHttpClient);
    }

    @Provides
    SettingsClient providesSettingsApiClient(Retrofit retrofit, UserContainer userContainer) {
        return new SettingsClient(retrofit, userContainer);
    }

    @Provides
    FirebaseClient providesFirebaseClient(ObjectMapper objectMapper, @Named(NAMED_CLIENT_FIREBASE) OkHttpClient okHttpClient) {
        String baseUrl = RentevelApplication.ENVIRONMENT_LOCAL.equals(application.getEnvironment())
                ? application.getLocalBackendUrl()
                : FIREBASE_IID_BASE_URL;
        return new FirebaseClient(createRetrofit(baseUrl, objectMapper, okHttpClient));
    }

    @Provides
    Glide provideGlide() {
        return Glide.get(application);
    }

    private static Retrofit createRetrofit(String baseUrl, ObjectMapper objectMapper, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
