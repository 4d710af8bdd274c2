/*
 * Jackson maps the response's "data" object onto the broadcast field.
 */
package ch.rentevel.broadcasts.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BroadcastResponse {

    @JsonProperty("data")
    public Broadcast broadcast;

}
