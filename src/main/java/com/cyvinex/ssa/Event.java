/*
 * One tracking event, kept as a map of short form keys to values plus the media id, the type and
 * optional custom parameters stored outside that map. The constructor always sets the type and
 * presentation id keys. Each with method adds a value to this same instance and returns it, so
 * calls chain and each call changes the event.
 */
package com.cyvinex.ssa;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

class Event {
    private static final String CONTENT_ID = "c";
    private static final String PRESENTATION_ID = "pr";
    private static final String VIEWTIME = "vt";
    private static final String TYPE = "ty";
    private static final String INDEX = "no";
    private static final String SKIPPED = "sk";

    public enum Type {
        Init("i"),
        Interrupt("si");

        final String id;

        Type(String id) {
            this.id = id;
        }
    }

    @NonNull final Type type;
    @NonNull final String mediaId;
    /**
     * Custom parameters stay out of params because RequestBuilder validates them separately and
     * adds them only for Init events.
     */
    @Nullable Map<String, Object> customParams;
    @NonNull final Map<String, Object> params;

    Event(@NonNull String presentationId, @NonNull String mediaId, @NonNull Type type) {
        this.type = type;
        this.mediaId = mediaId;
        params = new HashMap<>(3);
        params.put(TYPE, type.id);
        params.put(PRESENTATION_ID, presentationId);
    }

    Event withContentId(String contentId) {
        params.put(CONTENT_ID, contentId);
        return this;
    }

    Event withCustomParameters(Map<String, Object> customParams){
        this.customParams = customParams;
        return this;
    }

    Event withIndex(int index) {
        params.put(INDEX, index);
        return this;
    }

    Event withSkip(boolean skip){
        // A false skip adds no key at all, so sk appears only on skipped interrupts and then
        // always with the value 1.
        if(skip) params.put(SKIPPED, 1);
        return this;
    }

    Event withTime(double time) {
        params.put(VIEWTIME, time);
        return this;
    }
}
