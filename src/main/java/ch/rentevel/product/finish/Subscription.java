/*
 * Describes one subscription held by a user: its id, role, start and end dates, and the is_in_app
 * flag. It is built only through Builder, which Jackson uses to read JSON. It is written back
 * through the accessors with null fields left out. ProductFinishUseCaseHandling reads role and
 * endDate to show the subscription type and end date.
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
@JsonDeserialize(builder = $AutoValue_Subscription.Builder.class)
@JsonSerialize(as = Subscription.class)
abstract class Subscription implements Serializable, Parcelable {

    @NonNull
    public static Builder builder() {
        return new AutoValue_Subscription.Builder();
    }

    @JsonProperty("id")
    public abstract long id();

    /**
     * Read from the role string into a SubscriptionRole. With Jackson's default settings, a value
     * matching neither constant fails deserialization.
     */
    @JsonProperty("role")
    @NonNull
    public abstract SubscriptionRole role();

    /**
     * Parsed from text with a numeric zone offset; ProductFinishUseCaseHandling reformats it as
     * dd.MM.yyyy for display.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", locale = "de", timezone = "Europe/Berlin")
    @JsonProperty("enddate")
    @NonNull
    public abstract Date endDate();

    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", locale = "de", timezone = "Europe/Berlin")
    @JsonProperty("startdate")
    @NonNull
    public abstract Date startDate();

    @JsonProperty("is_in_app")
    public abstract boolean isInApp();

    @AutoValue.Builder
    public abstract static class Builder {

        @JsonProperty("id")
        public abstract Builder id(long id);

        @JsonProperty("role")
        public abstract Builder role(SubscriptionRole role);

        /**
         * The builder setters repeat the getter annotations, so JSON input is parsed with the same
         * pattern and property names.
         */
        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", locale = "de", timezone = "Europe/Berlin")
        @JsonProperty("enddate")
        public abstract Builder endDate(Date endDate);

        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", locale = "de", timezone = "Europe/Berlin")
        @JsonProperty("startdate")
        public abstract Builder startDate(Date startDate);

        @JsonProperty("is_in_app")
        public abstract Builder isInApp(boolean isInApp);

        @JsonCreator
        public abstract Subscription build();

    }

}
