// Stand-in (see README) for comScore's ContentMetadata: the served class and its builder live in
// comScore's native library, which does not load on the JVM. It keeps the labels it is given.
package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

public class ContentMetadata {

    private final Map<String, String> labels;

    private ContentMetadata(Map<String, String> labels) {
        this.labels = labels;
    }

    public Map<String, String> getLabels() {
        return labels;
    }

    public static class Builder {
        private final Map<String, String> labels = new HashMap<>();

        private Builder put(String key, Object value) {
            labels.put(key, String.valueOf(value));
            return this;
        }

        public Builder uniqueId(String id) {
            return put("uniqueId", id);
        }

        public Builder programTitle(String title) {
            return put("programTitle", title);
        }

        public Builder episodeId(String id) {
            return put("episodeId", id);
        }

        public Builder programId(String id) {
            return put("programId", id);
        }

        public Builder dateOfTvAiring(int year, int month, int day) {
            return put("dateOfTvAiring", year + "-" + month + "-" + day);
        }

        public Builder mediaType(int type) {
            return put("mediaType", type);
        }

        public Builder length(long length) {
            return put("length", length);
        }

        public Builder timeOfProduction(int hour, int minute) {
            return put("timeOfProduction", hour + ":" + minute);
        }

        public Builder customLabels(Map<String, String> custom) {
            labels.putAll(custom);
            return this;
        }

        public Builder stationCode(String code) {
            return put("stationCode", code);
        }

        public Builder stationTitle(String title) {
            return put("stationTitle", title);
        }

        public ContentMetadata build() {
            return new ContentMetadata(new HashMap<>(labels));
        }
    }
}
