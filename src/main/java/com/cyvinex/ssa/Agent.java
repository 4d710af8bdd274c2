/*
 * Turns one media's player callbacks into Events and passes them to SSA.trackEvent. notifyLoaded
 * must come first: it starts a new random presentation id, resets the index and the timer, and
 * prepares an Init event without sending it. The first notifyPlay after that sends the Init event.
 * notifyIdle and notifySkipped send Interrupt events that carry the seconds counted by the shared
 * Timer. Each event that is sent takes the next index, which restarts at 0 for every presentation.
 */
package com.cyvinex.ssa;

import androidx.annotation.NonNull;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

/**
 * Tracks the playback of one media and hands its events to SSA.
 */
public class Agent {

    private final String mediaId;
    private final Integer playerId;
    private final SSA ssa;

    @NonNull private final Timer timer;

    private Event initEvent;
    private int index;
    private String presentationId;

    Agent(SSA ssa, String mediaId, Integer playerId) {
        this.ssa = ssa;
        this.mediaId = mediaId;
        this.playerId = playerId;
        this.timer = new Timer();
    }

    private void trackEvent(Event.Type eventType, boolean skip) {
        trackEvent(new Event(presentationId, mediaId, eventType).withTime(timer.getTimeInSeconds()).withSkip(skip));
    }

    private void trackEvent(Event event) {
        // Post-increment gives this event the current index and then advances it, so the Init
        // event gets 0 and the later events get 1, 2 and so on.
        ssa.trackEvent(event.withIndex(index++));
    }

    public String getMediaId() {
        return mediaId;
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public void notifyIdle() {
        if (presentationId == null) {
            Log.e("SSA", "notifyIdle called before notifyLoaded. Ignoring event");
            return;
        }

        // pause returns false when the timer is already idle, so repeated idle calls send only one
        // Interrupt for each play period.
        if (timer.pause()) {
            trackEvent(Event.Type.Interrupt, false);
        }
    }

    public void notifyLoaded(String contentId) {
        notifyLoaded(contentId, null);
    }

    public void notifyLoaded(String contentId, Map<String, Object> customParameters) {
        if (presentationId != null) {
            //the previous presentation is interrupted before a new one starts
            notifyIdle();
        }

        // When a previous presentation was running, notifyIdle above has already sent its
        // Interrupt under the old id, because the new id is only assigned here.
        presentationId = UUID.randomUUID().toString();
        index = 0;
        timer.reset();
        initEvent = new Event(presentationId, mediaId, Event.Type.Init).withContentId(contentId).withCustomParameters(customParameters).withTime(0);
    }

    public void notifyPlay() {
        if (presentationId == null) {
            Log.e("SSA", "notifyPlay called before notifyLoaded. Ignoring event");
            return;
        }

        timer.resume();
        // An index of 0 means nothing has been sent yet for this presentation, so only the first
        // play sends Init; later plays only resume the timer.
        if (index == 0) {
            trackEvent(initEvent);
        }
    }

    public void notifySkipped() {
        if (presentationId == null) {
            Log.e("SSA", "notifySkipped called before notifyLoaded. Ignoring event");
            return;
        }

        // Pausing first freezes the view time that goes into the event. The reset afterwards
        // restarts the count at 0 under the same presentation id. This Interrupt is sent even when
        // the timer was already paused.
        timer.pause();
        trackEvent(Event.Type.Interrupt, true);
        timer.reset();
    }

}
