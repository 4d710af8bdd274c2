package ch.rentevel.broadcasts.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The "data" of a stream response (/users/{userId}/stream/...): the stream to play, the EPG around
 * it, the ad info and the saved heartbeat position.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StreamData {

    @JsonProperty("stream")
    private Stream stream;

    @JsonProperty("epg")
    private Epg epg;

    @JsonProperty("info")
    private AdsInfo ads;

    @JsonProperty("heartbeat")
    private HeartBeat heartbeat;

    public StreamData() {
    }

    public Stream getStream() {
        return stream;
    }

    public Epg getEpg() {
        return epg;
    }

    /**
     * Never null, because AdItem.fromAdInfo reads it unchecked: a response without "info" gives
     * an AdsInfo without target.
     */
    public AdsInfo getAds() {
        return ads != null ? ads : new AdsInfo();
    }

    /**
     * Seconds; 0 when the response has no heartbeat.
     */
    public long getHeartbeatPosition() {
        return heartbeat != null ? heartbeat.getPosition() : 0;
    }
}
