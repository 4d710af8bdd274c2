/*
 * Builds Retrofit 1 RestAdapters that send requests through OkHttp 3 and convert bodies with a
 * Jackson ObjectMapper configured here. Every adapter gets a fresh OkHttp client. A
 * HeaderInterceptor carries the API version and device type, and a LoggingInterceptor is added
 * after it. Callers either pass the base URL and device type themselves, or let the factory read
 * the base URL from the application and the device type from DeviceUtil. createObjectMapper is
 * public, so other code can parse JSON the same way these adapters do.
 */
package ch.rentevel.rest;

import androidx.annotation.NonNull;

import ch.rentevel.RentevelApplication;
import ch.rentevel.rest.interceptors.header.HeaderInterceptor;
import ch.rentevel.rest.interceptors.logging.LoggingInterceptor;
import ch.rentevel.util.DeviceUtil;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.jakewharton.retrofit.Ok3Client;

import okhttp3.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

public class RestAdapterFactory {

    public static final String DEVELOPMENT_URL = "https://dev.api.tvservice.example";

    @NonNull
    public static RestAdapter buildRestAdapterForApiVersion(String apiVersion) {
        // Uses the environment-dependent base URL and the device type reported by DeviceUtil, so
        // only the API version varies between callers.
        return generateBuilder(getRestApiBaseUrl(), apiVersion)
                .build();
    }

    public static RestAdapter buildRestAdapterForApiVersion(String baseUrl, String apiVersion, String deviceType) {
        return generateBuilder(baseUrl, apiVersion, deviceType)
                .build();
    }

    private static String getRestApiBaseUrl() {
        // The same address as the Retrofit 2 clients: it follows the application's environment.
        return RentevelApplication.getInstance().getApiBaseUrl();
    }

    @NonNull
    private static RestAdapter.Builder generateBuilder(String baseUrl, String apiVersion) {
        // Fills in the device type from DeviceUtil and then shares all further setup with the
        // three-argument overload.
        return generateBuilder(baseUrl, apiVersion, DeviceUtil.getDeviceType());
    }

    @NonNull
    private static RestAdapter.Builder generateBuilder(String baseUrl, String apiVersion, String deviceType) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // The header interceptor is added before the logging interceptor, so OkHttp runs it first
        // and the logger sees the version and device headers on the outgoing request.
        builder.interceptors().add(new HeaderInterceptor(apiVersion, deviceType));

        builder.addInterceptor(new LoggingInterceptor());

        final OkHttpClient client = builder.build();
        // Ok3Client wraps the OkHttp 3 client so that the Retrofit 1 adapter can use it as its
        // HTTP client.
        final RestAdapter.Builder restAdapterBuilder = new RestAdapter.Builder();
        restAdapterBuilder.setClient(new Ok3Client(client));
        restAdapterBuilder.setEndpoint(baseUrl);

        ObjectMapper mapper = createObjectMapper();
        JacksonConverter converter = new JacksonConverter(mapper);

        restAdapterBuilder.setConverter(converter);

        return restAdapterBuilder;
    }

    @NonNull
    public static ObjectMapper createObjectMapper() {
        final ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Enums are read and written by their toString value rather than by their constant name,
        // so server strings must match what toString returns.
        mapper.configure(DeserializationFeature.READ_ENUMS_USING_TO_STRING, true);
        mapper.configure(SerializationFeature.WRITE_ENUMS_USING_TO_STRING, true);
        // An enum string that matches no constant becomes null instead of failing the whole
        // response.
        mapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);
        mapper.setPropertyNamingStrategy(PropertyNamingStrategy.SnakeCaseStrategy.LOWER_CAMEL_CASE);
        // A JSON null sent for a primitive field leaves that field at its default, for example 0
        // or false, instead of throwing.
        mapper.configure(DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES, false);
        mapper.configure(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES, false);
        // Fields of any visibility, private included, are auto-detected, so model classes need no
        // getters or setters to be mapped.
        mapper.setVisibilityChecker(mapper.getSerializationConfig().getDefaultVisibilityChecker().withFieldVisibility(JsonAutoDetect.Visibility.ANY));
        return mapper;
    }
}
