// Stand-in (see README) for comScore's StreamingAnalytics: the served class builds its state in
// comScore's native library, which does not load on the JVM. It keeps the playback-session
// events the player reports and sends nothing.
package com.comscore.streaming;

import java.util.ArrayList;
import java.util.List;

public class StreamingAnalytics {

    private final List<String> events = new ArrayList<>();
    private ContentMetadata metadata;

    public StreamingAnalytics() {
    }

    /** The session events reported so far, e.g. "play", "pause", "end". */
    public List<String> getEvents() {
        return events;
    }

    public ContentMetadata getMetadata() {
        return metadata;
    }

    public void createPlaybackSession() {
        events.add("session");
    }

    public void setMediaPlayerName(String name) {
    }

    public void setMediaPlayerVersion(String version) {
    }

    public void setMetadata(ContentMetadata metadata) {
        this.metadata = metadata;
    }

    public void startFromPosition(long position) {
        events.add("position:" + position);
    }

    public void startFromDvrWindowOffset(long offset) {
        events.add("dvr-offset:" + offset);
    }

    public void setDvrWindowLength(long length) {
        events.add("dvr-length:" + length);
    }

    public void notifyPlay() {
        events.add("play");
    }

    public void notifyPause() {
        events.add("pause");
    }

    public void notifyEnd() {
        events.add("end");
    }

    public void notifyBufferStart() {
        events.add("buffer-start");
    }

    public void notifyBufferStop() {
        events.add("buffer-stop");
    }

    public void notifySeekStart() {
        events.add("seek-start");
    }
}
