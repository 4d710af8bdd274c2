/*
 * Models the heartbeat API reply, a success flag plus optional data, as an immutable value.
 * Jackson builds it through the Builder, matching JSON keys to the annotated setters and calling
 * build last. It skips unknown keys and leaves null fields out when writing JSON. The same object
 * can also be Java-serialized or parcelled.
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

/**
 * Immutable model object responsible to deserialize, serialize the HeartbeatResponse Api object
 */
@AutoValue
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = $AutoValue_HeartBeatResponse.Builder.class)
@JsonSerialize(as = HeartBeatResponse.class)
abstract public class HeartBeatResponse implements Serializable, Parcelable {




    @JsonProperty("success")
    abstract public boolean success();

    /**
     * Null when the reply has no data key, and then also left out of any JSON written from this
     * object.
     */
    @JsonProperty("data")
    @Nullable
    abstract public HeartbeatData data();


    @AutoValue.Builder
    public static abstract class Builder {
        @JsonProperty("success")
        abstract public Builder success(boolean success);

        @JsonProperty("data")
        @Nullable
        abstract public Builder data(HeartbeatData data);


        @JsonCreator
        public abstract HeartBeatResponse build();
    }


    @NonNull
    public static Builder builder() {
        return new $AutoValue_HeartBeatResponse.Builder();
    }

}
