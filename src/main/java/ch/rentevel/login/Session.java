/*
 * Holds a session id with its creation timestamp and lifetime in milliseconds, as an immutable
 * AutoValue type. Jackson reads it through the builder and writes it with null fields omitted. The
 * create methods stamp the current time, and isExpired compares the clock against timestamp plus
 * ttl.
 */
package ch.rentevel.login;

import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.auto.value.AutoValue;

import java.io.Serializable;

@JsonDeserialize(builder = $AutoValue_Session.Builder.class)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonSerialize(as = Session.class)
@AutoValue
public abstract class Session implements Serializable, Parcelable {

    /**
     * 1000 ms × 60 × 60 × 6 = 21,600,000 ms, which is six hours.
     */
    private static final long SESSION_6_HOURS = 1000 * 60 * 60 * 6;

    Session() {
    }

    public static Session create() {
        // A six-hour session starting now.
        return Session.builder()
                .id("")
                .ttl(SESSION_6_HOURS)
                .timestamp(System.currentTimeMillis())
                .build();
    }

    public static Session create(String id, long ttl) {
        return Session.builder()
                .id(id)
                .ttl(ttl)
                .timestamp(System.currentTimeMillis())
                .build();
    }

    public static Session.Builder builder() {
        return new $AutoValue_Session.Builder();
    }

    public boolean isExpired() {
        // The comparison is strictly greater. With timestamp T and ttl 1000, the session is still
        // valid at T+1000 and expired from T+1001 on.
        return System.currentTimeMillis() > timestamp() + ttl();
    }

    /**
     * Older-style accessors that delegate to the abstract properties.
     */
    @Deprecated
    public long getTimestamp() {
        return timestamp();
    }

    @Deprecated
    public String getId() {
        return id();
    }

    @JsonProperty("ttl")
    abstract long ttl();

    @JsonProperty("id")
    abstract String id();

    @JsonProperty("timestamp")
    abstract long timestamp();

    @Deprecated
    public long getTTL() {
        return ttl();
    }


    @AutoValue.Builder
    abstract public static class Builder {

        /**
         * Jackson builds the value through this builder, matching the JSON keys ttl, id and
         * timestamp to the setters below.
         */
        @JsonCreator
        public abstract Session build();

        @JsonProperty("ttl")
        public abstract Builder ttl(long ttl);

        @JsonProperty("id")
        public abstract Builder id(String id);

        @JsonProperty("timestamp")
        public abstract Builder timestamp(long timestamp);

    }
}
