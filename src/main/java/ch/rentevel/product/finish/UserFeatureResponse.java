/*
 * Wraps the answer of the user features GET: a success flag, an optional error message and code,
 * and the UserFeature under the JSON key data. Instances come from Builder, which Jackson drives
 * to deserialize. Output uses the accessors and omits nulls.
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
@JsonDeserialize(builder = $AutoValue_UserFeatureResponse.Builder.class)
@JsonSerialize(as = UserFeatureResponse.class)
public abstract class UserFeatureResponse implements Serializable, Parcelable {

    @NonNull
    public static Builder builder() {
        return new AutoValue_UserFeatureResponse.Builder();
    }

    /**
     * A primitive boolean; only the error fields are allowed to be null.
     */
    @JsonProperty("success")
    public abstract boolean success();

    @JsonProperty("error_message")
    @Nullable
    public abstract String errorMessage();

    @JsonProperty("error_code")
    @Nullable
    public abstract Integer errorCode();

    @JsonProperty("data")
    public abstract UserFeature userFeature();

    @AutoValue.Builder
    public abstract static class Builder {

        @JsonProperty("success")
        public abstract Builder success(boolean success);

        @JsonProperty("data")
        public abstract Builder userFeature(UserFeature userFeature);

        @JsonProperty("error_code")
        public abstract Builder errorCode(@Nullable Integer errorCode);

        @JsonProperty("error_message")
        public abstract Builder errorMessage(@Nullable String errorMessage);

        /**
         * Jackson calls this after the property setters to obtain the finished response.
         */
        @JsonCreator
        public abstract UserFeatureResponse build();

    }

}
