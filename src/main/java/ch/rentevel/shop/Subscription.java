/*
 * Holds one subscription record as an immutable AutoValue type that Jackson maps to and from JSON.
 * Serialization reads the annotated abstract accessors. Deserialization fills
 * $AutoValue_Subscription.Builder through the matching setters and then calls build(). Each JSON
 * key is tied to an accessor and to its builder setter by the same @JsonProperty name, so renaming
 * a key means changing both places. Null properties are left out of the output, but the primitive
 * id and isInApp are always written.
 */
package ch.rentevel.shop;

import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.auto.value.AutoValue;

import java.io.Serializable;
import java.util.Date;

@JsonSerialize(as = Subscription.class)
@JsonDeserialize(builder = $AutoValue_Subscription.Builder.class)
@JsonInclude(JsonInclude.Include.NON_NULL)
@AutoValue
abstract class Subscription implements Serializable, Parcelable {

    @JsonProperty("id")
    public abstract long id();

    @JsonProperty("role")
    public abstract SubscriptionRole role();

    /**
     * Both dates travel as strings in the Europe/Berlin zone with a numeric offset such as +0100.
     * The setter annotations repeat this format so that reading and writing agree.
     */
    @JsonFormat(locale = "de", shape = JsonFormat.Shape.STRING, timezone = "Europe/Berlin", pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ")
    @JsonProperty("startdate")
    public abstract Date startDate();

    @JsonFormat(locale = "de", shape = JsonFormat.Shape.STRING, timezone = "Europe/Berlin", pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ")
    @JsonProperty("enddate")
    public abstract Date endDate();

    @JsonProperty("is_in_app")
    public abstract boolean isInApp();


    public static Builder builder() {
        return new $AutoValue_Subscription.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {

        @JsonProperty("id")
        public abstract Builder id(long value);


        @JsonProperty("role")
        public abstract Builder role(SubscriptionRole value);

        @JsonFormat(locale = "de", shape = JsonFormat.Shape.STRING, timezone = "Europe/Berlin", pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ")
        @JsonProperty("startdate")
        public abstract Builder startDate(Date value);

        @JsonFormat(locale = "de", shape = JsonFormat.Shape.STRING, timezone = "Europe/Berlin", pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ")
        @JsonProperty("enddate")
        public abstract Builder endDate(Date value);

        @JsonProperty("is_in_app")
        public abstract Builder isInApp(boolean value);


        @JsonCreator
        public abstract Subscription build();
    }

}
