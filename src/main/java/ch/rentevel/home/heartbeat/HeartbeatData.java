/*
 * Holds the payload of a heartbeat reply, an optional total and an optional list of Heartbeat
 * items, as an immutable value. Jackson fills it key by key through the Builder and finishes with
 * build. It ignores keys it does not know and omits null fields when writing JSON.
 */
package ch.rentevel.home.heartbeat;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.auto.value.AutoValue;

import java.io.Serializable;
import java.util.List;

/**
 * Immutable model object responsible to deserialize, serialize the HeartbeatData Api object
 */
@AutoValue
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = $AutoValue_HeartbeatData.Builder.class)
@JsonSerialize(as = HeartbeatData.class)
abstract class HeartbeatData  implements Serializable, Parcelable {





    /**
     * Boxed, so a reply without a total yields null rather than zero.
     */
    @JsonProperty("total")
    @Nullable
    public abstract Integer total();

    /**
     * Null when the reply has no items key, so callers must check it before iterating.
     */
    @JsonProperty("items")
    @Nullable
    public abstract List<Heartbeat> items();



    @AutoValue.Builder
    public static abstract class Builder {
        @JsonProperty("total")
        @Nullable
        public abstract Builder total(Integer total);

        @JsonProperty("items")
        @Nullable
        public abstract Builder items(List<Heartbeat> items);

        @JsonCreator
        public abstract HeartbeatData build();
    }


    @NonNull
    public static Builder builder() {
        return new $AutoValue_HeartbeatData.Builder();
    }

}
