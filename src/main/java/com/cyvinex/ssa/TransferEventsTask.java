/*
 * Background task that sends each queued Event as its own POST to the configured tracking URL.
 * When the config is invalid or expired, it returns at once and leaves the queue untouched. A
 * disabled config clears the queue. Otherwise it polls events one by one and builds each body with
 * RequestBuilder, using the SystemInfo created here and the SUI given to the constructor.
 */
package com.cyvinex.ssa;

import android.content.Context;
import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Queue;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The actual task the library works for: get all the other data and POST it out to the server.
 */
class TransferEventsTask extends HttpTask {

    @NonNull private final Context context;
    @NonNull private final Config config;
    @NonNull private final RequestBuilder builder;
    @NonNull private final Queue<Event> queue;
    @NonNull private final SUI sui;

    public TransferEventsTask(
            @NonNull Context context, @NonNull Config config,
            @NonNull RequestBuilder requestBuilder, @NonNull Queue<Event> queue, @NonNull SUI sui) {
        this.context = context;
        this.config = config;
        this.builder = requestBuilder;
        this.queue = queue;
        this.sui = sui;
    }

    @Override
    protected void makeHttpCall(OkHttpClient client) throws IOException {
        if (!config.isValid() || config.hasExpired()) {
            return;
        }

        SystemInfo systemInfo = new SystemInfo(context);
        if (!config.enabled) {
            //drop data if deactivated
            queue.clear();
            return;
        }

        Event event;
        // poll removes an event before its request is sent. If the request throws, the loop ends
        // at that event and the remaining events stay queued. The status code is not checked; each
        // response is only closed.
        while ((event = queue.poll()) != null) {
            Request request = new Request.Builder()
                    .url(config.trackingUrl)
                    .post(builder.build(event, systemInfo, sui))
                    .build();

            client.newCall(request).execute().close();
        }
    }
}
