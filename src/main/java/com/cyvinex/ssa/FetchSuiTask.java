/*
 * Background HTTP task that asks a SUI generator URL for a SUI and hands it to the SSA tracker
 * when it is valid. buildUrl adds the output-format and technology query parameters, plus the
 * advertising id when one exists. makeHttpCall runs the GET on the HttpTask worker thread and
 * turns URL and status errors into IOExceptions for HttpTask to log. It then parses the body with
 * SUI.createSUI, and a SUI that is not valid is dropped without any log.
 */
package com.cyvinex.ssa;

import android.content.Context;
import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the SUI from the generator URL and hands a valid one to the tracker.
 */
class FetchSuiTask extends HttpTask {

    private static final String JSON = "json";
    private static final String SSA_ANDROID = "ssa-a";
    private static final String DEVICE_IDENTIFIER = "ai";
    private static final String OUTPUT_FORMAT = "f";
    private static final String KEY_TECHNOLOGY = "t";

    private final Context appContext;
    private final SSA tracker;

    private final String suiGeneratorUrl;

    public FetchSuiTask(Context appContext, SSA tracker, String suiGeneratorUrl) {
        this.appContext = appContext;
        this.tracker = tracker;
        this.suiGeneratorUrl = suiGeneratorUrl;
    }

    @NonNull
    private HttpUrl buildUrl() {
        // HttpUrl.parse returns null for a URL it cannot parse. makeHttpCall turns the
        // IllegalArgumentException thrown here into an IOException, which HttpTask logs.
        HttpUrl httpUrl = HttpUrl.parse(suiGeneratorUrl);
        if (httpUrl == null) {
            throw new IllegalArgumentException("Something is wrong with your SUI Generator URl. Please re-check");
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        urlBuilder
                .addQueryParameter(OUTPUT_FORMAT, JSON)
                .addQueryParameter(KEY_TECHNOLOGY, SSA_ANDROID);
        // SystemInfo reads the advertising id through Google Play services, which blocks; this
        // runs inside makeHttpCall on the background thread.
        SystemInfo systemInfo = new SystemInfo(appContext);
        // An empty id means ad tracking is limited or the id could not be read; the ai parameter
        // is then left out entirely.
        if (!systemInfo.deviceId.isEmpty()) {
            urlBuilder.addQueryParameter(DEVICE_IDENTIFIER, systemInfo.deviceId);
        }
        return urlBuilder.build();
    }

    @Override
    protected void makeHttpCall(OkHttpClient client) throws IOException {
        HttpUrl url;
        try {
            url = buildUrl();
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();

        if (!response.isSuccessful()) {
            // Closing before the throw releases the connection, because the body is never read on
            // this path.
            response.close();
            throw new IOException("Unexpected code " + response);
        }

        // OkHttp's string() reads the whole body into memory and closes the response.
        String json = response.body().string();

        SUI sui = SUI.createSUI(appContext, json);
        if (sui.isValid()) {
            tracker.onSuiFetchSuccessful(sui);
        }
    }
}
