/*
 * Immutable value that holds an optional date. Jackson reads it from JSON through the AutoValue
 * builder and writes it back under the key "date"; NON_NULL leaves the key out when the date is
 * null.
 */
package ch.rentevel.shop;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.auto.value.AutoValue;

import java.io.Serializable;
import java.util.Date;

@JsonInclude(JsonInclude.Include.NON_NULL)
@AutoValue
@JsonDeserialize(builder = $AutoValue_ReplayStartDate.Builder.class)
@JsonSerialize(as = ReplayStartDate.class)
abstract class ReplayStartDate implements Serializable, Parcelable {

    public static Builder builder() {
        return new $AutoValue_ReplayStartDate.Builder();
    }

    @Nullable
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", locale = "de", timezone="Europe/Berlin")
    @JsonProperty("date")
    public abstract Date date();

    @AutoValue.Builder
    public abstract static class Builder {


        /**
         * JsonCreator on build tells Jackson to call it to get the finished value once all
         * properties are set on the builder.
         */
        @JsonCreator
        public abstract ReplayStartDate build();

        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", locale = "de", timezone="Europe/Berlin")
        @JsonProperty("date")
        public abstract Builder date(Date date);
    }
}
