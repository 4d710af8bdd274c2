/*
 * OkHttp interceptor that sets the API version and device type headers on each request. Both
 * values are fixed when the interceptor is created.
 */
package ch.rentevel.rest.interceptors.header;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the API version and the device type ("tablet" or "smartphone") to every request.
 */
public class HeaderInterceptor implements Interceptor {

    public static final String HEADER_API_VERSION = "X-Rentevel-Api-Version";
    public static final String HEADER_DEVICE_TYPE = "X-Rentevel-Device-Type";

    private final String apiVersion;
    private final String deviceType;

    public HeaderInterceptor(String apiVersion, String deviceType) {
        this.apiVersion = apiVersion;
        this.deviceType = deviceType;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // header() replaces any existing value with the same name, so a request never carries
        // these headers twice.
        Request request = chain.request().newBuilder()
                .header(HEADER_API_VERSION, apiVersion)
                .header(HEADER_DEVICE_TYPE, deviceType)
                .build();
        // Only the rebuilt request goes on down the chain, so later interceptors and the server
        // see both headers.
        return chain.proceed(request);
    }
}
