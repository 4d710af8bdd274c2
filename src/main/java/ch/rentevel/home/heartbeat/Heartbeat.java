/*
 * Declares the public heartbeat value: a date string, an optional broadcast id, a position, a type
 * and a broadcast, read through abstract accessors and created through the builder that builder()
 * returns. Jackson reads JSON through the concrete Builder named in @JsonDeserialize, calling its
 * property setters and then build(). It writes JSON from the annotated accessors of this abstract
 * type. The value is also Serializable and Parcelable so that instances can travel between Android
 * components.
 */
package ch.rentevel.home.heartbeat;

import android.os.Parcelable;

import ch.rentevel.broadcasts.entities.Broadcast;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * NON_NULL leaves a null date, broadcastId or type out of written JSON instead of writing null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = $AutoValue_Heartbeat.Builder.class)
@JsonSerialize(as = Heartbeat.class)
public abstract class Heartbeat implements Serializable, Parcelable {

    /**
     * The same format annotation sits on the builder's date setter, so reading and writing are
     * annotated alike.
     */
    @JsonFormat(locale = "de", pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", shape = JsonFormat.Shape.STRING, timezone = "Europe/Berlin")
    @JsonProperty("date")
    public abstract String date();

    @JsonProperty("broadcast_id")
    public abstract Long broadcastId();

    @JsonProperty("position")
    public abstract int position();

    @JsonProperty("type")
    public abstract String type();

    @JsonProperty("broadcast")
    public abstract Broadcast broadcast();


    /**
     * Each call returns a fresh, empty builder; position and broadcast must be set before build().
     */
    public static Builder builder() {
        return new $AutoValue_Heartbeat.Builder();
    }

    public abstract static class Builder {
        @JsonFormat(locale = "de", pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", shape = JsonFormat.Shape.STRING, timezone = "Europe/Berlin")
        @JsonProperty("date")
        public abstract Builder date(String date);

        @JsonProperty("broadcast_id")
        public abstract Builder broadcastId(Long broadcastId);

        @JsonProperty("position")
        public abstract Builder position(int position);

        @JsonProperty("type")
        public abstract Builder type(String type);

        @JsonProperty("broadcast")
        public abstract Builder broadcast(Broadcast broadcast);

        /**
         * Marks build() as the method Jackson calls once all properties are applied.
         */
        @JsonCreator
        public abstract Heartbeat build();
    }
}
