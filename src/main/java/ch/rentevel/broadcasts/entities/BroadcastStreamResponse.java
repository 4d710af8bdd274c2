/*
 * Maps a stream response whose "data" object carries the stream, heartbeat, ads info and epg, each
 * read from its matching JSON key.
 */
package ch.rentevel.broadcasts.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BroadcastStreamResponse {

    @JsonProperty("data")
    public StreamSet data;

    public static class StreamSet {
        @JsonProperty("stream")
        public Stream stream;
        @JsonProperty("heartbeat")
        public HeartBeat heartbeat;
        @JsonProperty("info")
        public AdsInfo info;
        @JsonProperty("epg")
        public Epg epg;
    }

}
