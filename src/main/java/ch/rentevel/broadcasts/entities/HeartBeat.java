package ch.rentevel.broadcasts.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The "heartbeat" part of a stream response: the position (in seconds) where the user last
 * stopped watching this broadcast; 0 when there is none.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HeartBeat {

    @JsonProperty("position")
    private long position;

    public HeartBeat() {
    }

    public long getPosition() {
        return position;
    }
}
