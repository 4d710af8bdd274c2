package com.cyvinex.ssa;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Streaming analytics tracker. Agents report the playback of their media; the events are queued
 * and POSTed to the tracking URL of the configuration in the background. The user identification
 * (SUI) is fetched once from the generator URL and then sent with every Init event.
 */
public class SSA {

    @NonNull private final Context appContext;
    @Nullable private final String suiGeneratorUrl;
    @NonNull private final Queue<Event> queue = new ConcurrentLinkedQueue<>();

    @NonNull private Config config;
    @NonNull private RequestBuilder requestBuilder;
    @NonNull private SUI sui;
    private boolean fetchingSui;

    /**
     * @param configJson      the tracking configuration (tech, project, version, trackingUrl, ...)
     * @param suiGeneratorUrl where the user identification is fetched, or null to track without
     */
    public SSA(@NonNull Context context, @NonNull String configJson, @Nullable String suiGeneratorUrl) {
        this.appContext = context.getApplicationContext();
        this.suiGeneratorUrl = suiGeneratorUrl;
        this.config = Config.createFromJson(configJson);
        this.requestBuilder = new RequestBuilder(config);
        this.sui = SUI.load(appContext);
    }

    /**
     * Replaces the configuration, e.g. after the previous one expired. Queued events are sent
     * with the new one.
     */
    public synchronized void updateConfig(@NonNull String configJson) {
        this.config = Config.createFromJson(configJson);
        this.requestBuilder = new RequestBuilder(config);
        transfer();
    }

    /**
     * An agent for one media (e.g. a station); playerId tells several players apart, may be null.
     */
    public Agent createAgent(@NonNull String mediaId, @Nullable Integer playerId) {
        return new Agent(this, mediaId, playerId);
    }

    public Agent createAgent(@NonNull String mediaId) {
        return createAgent(mediaId, null);
    }

    synchronized void trackEvent(@NonNull Event event) {
        queue.add(event);
        if (!sui.isValid()) {
            fetchSui();
        }
        transfer();
    }

    synchronized void onSuiFetchSuccessful(@NonNull SUI sui) {
        this.sui = sui;
        fetchingSui = false;
        transfer();
    }

    private void fetchSui() {
        if (fetchingSui || TextUtils.isEmpty(suiGeneratorUrl)) {
            return;
        }
        fetchingSui = true;
        new FetchSuiTask(appContext, this, suiGeneratorUrl) {
            @Override
            protected void onPostExecute(Void result) {
                // A failed fetch may be tried again with the next event.
                synchronized (SSA.this) {
                    fetchingSui = false;
                }
            }
        }.executeOnPool();
    }

    private void transfer() {
        new TransferEventsTask(appContext, config, requestBuilder, queue, sui).executeOnPool();
    }
}
