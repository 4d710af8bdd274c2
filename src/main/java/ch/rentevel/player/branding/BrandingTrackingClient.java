package ch.rentevel.player.branding;

import android.text.TextUtils;

import ch.rentevel.utilities.logging.LogWrapper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fires the tracking pixels that come with a branding. The URLs are the advertiser's, so they are
 * requested as they are, outside the REST backend.
 */
public class BrandingTrackingClient {

    private static final String TAG = BrandingTrackingClient.class.getSimpleName();

    private final OkHttpClient client;

    public BrandingTrackingClient() {
        this(new OkHttpClient());
    }

    BrandingTrackingClient(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Requests the URL in the background; an empty URL is skipped.
     */
    public void track(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            LogWrapper.e(TAG, "invalid tracking url: " + url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogWrapper.e(TAG, "tracking failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
