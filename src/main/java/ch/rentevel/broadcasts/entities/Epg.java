package ch.rentevel.broadcasts.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The "epg" part of a stream response: the broadcast before, during and after the streamed one.
 * Any of them may be null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Epg {

    @JsonProperty("last")
    private Broadcast last;

    @JsonProperty("current")
    private Broadcast current;

    @JsonProperty("next")
    private Broadcast next;

    public Epg() {
    }

    public Broadcast getLast() {
        return last;
    }

    public Broadcast getCurrent() {
        return current;
    }

    public Broadcast getNext() {
        return next;
    }
}
