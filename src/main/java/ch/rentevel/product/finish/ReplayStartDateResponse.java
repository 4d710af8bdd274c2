/*
 * Wraps the answer of the replay start date POST: a success flag, an optional error message and
 * code, and the ReplayStartDate payload under data. Instances come from Builder, which Jackson
 * uses to deserialize. Serialization goes through the abstract accessors and skips null fields.
 */
package ch.rentevel.product.finish;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.auto.value.AutoValue;

import java.io.Serializable;

@AutoValue
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = $AutoValue_ReplayStartDateResponse.Builder.class)
@JsonSerialize(as = ReplayStartDateResponse.class)
public abstract class ReplayStartDateResponse implements Serializable, Parcelable {

    @NonNull
    public static Builder builder() {
        return new AutoValue_ReplayStartDateResponse.Builder();
    }

    @JsonProperty("success")
    public abstract boolean success();

    @JsonProperty("error_message")
    @Nullable
    public abstract String errorMessage();

    @JsonProperty("error_code")
    @Nullable
    public abstract Integer errorCode();

    @JsonProperty("data")
    public abstract ReplayStartDate data();

    @AutoValue.Builder
    public abstract static class Builder {

        @JsonProperty("success")
        public abstract Builder success(boolean success);

        @JsonProperty("data")
        public abstract Builder data(ReplayStartDate replayStartDate);

        @JsonProperty("error_code")
        public abstract Builder errorCode(@Nullable Integer errorCode);

        @JsonProperty("error_message")
        public abstract Builder errorMessage(@Nullable String errorMessage);

        @JsonCreator
        public abstract ReplayStartDateResponse build();

    }

}
