/*
 * Holds the single date carried by a replay start response, created only through Builder. Jackson
 * reads it through the AutoValue builder named in @JsonDeserialize and writes it through the
 * ReplayStartDate accessors, leaving out null fields.
 */
package ch.rentevel.product.finish;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.auto.value.AutoValue;

import java.io.Serializable;
import java.util.Date;

@AutoValue
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = $AutoValue_ReplayStartDate.Builder.class)
@JsonSerialize(as = ReplayStartDate.class)
abstract class ReplayStartDate implements Serializable, Parcelable {

    @NonNull
    public static Builder builder() {
        return new AutoValue_ReplayStartDate.Builder();
    }

    /**
     * The text form is the date, 'T', the time to the second, then a numeric zone offset, and
     * formatting uses Europe/Berlin. The builder setter repeats the pattern so reading and writing
     * agree.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", locale = "de", timezone = "Europe/Berlin")
    @JsonProperty("date")
    @NonNull
    public abstract Date date();

    @AutoValue.Builder
    public abstract static class Builder {

        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", locale = "de", timezone = "Europe/Berlin")
        @JsonProperty("date")
        public abstract Builder date(Date date);

        @JsonCreator
        public abstract ReplayStartDate build();

    }

}
