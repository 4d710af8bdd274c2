/*
 * Holds a user's profile and entitlement flags, with the list of their subscriptions, as an
 * immutable AutoValue type that Jackson reads and writes as JSON. Parsing goes through
 * $AutoValue_UserFeature.Builder, setting each property by its @JsonProperty key and finishing
 * with build(). Each entry under "subscriptions" is built the same way through Subscription's own
 * builder. Accessor and setter annotations must stay in step, since the accessors govern writing
 * and the setters govern reading.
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
import java.util.List;

@JsonSerialize(as = UserFeature.class)
@JsonDeserialize(builder = $AutoValue_UserFeature.Builder.class)
@JsonInclude(JsonInclude.Include.NON_NULL)
@AutoValue
abstract class UserFeature implements Serializable, Parcelable {

    @JsonProperty("id")
    public abstract long id();

    @JsonProperty("firstname")
    public abstract String firstName();

    @JsonProperty("lastname")
    public abstract String lastName();

    /**
     * Birthday is a plain calendar date without time or offset, interpreted in the Europe/Berlin
     * zone. Replay, by contrast, keeps the full timestamp with its offset.
     */
    @JsonFormat(locale = "de", shape = JsonFormat.Shape.STRING, timezone = "Europe/Berlin", pattern = "yyyy-MM-dd")
    @JsonProperty("birthday")
    public abstract Date birthday();

    @JsonProperty("gender")
    public abstract String gender();

    @JsonProperty("language")
    public abstract String language();

    @JsonFormat(locale = "de", shape = JsonFormat.Shape.STRING, timezone = "Europe/Berlin", pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ")
    @JsonProperty("replay")
    public abstract Date replay();

    /**
     * These flags are primitives, so they are always serialized and NON_NULL never drops them.
     */
    @JsonProperty("terms_accepted")
    public abstract boolean isTermsAccepted();

    @JsonProperty("is_comfort_user")
    public abstract boolean isComfortUser();

    @JsonProperty("is_plus_user")
    public abstract boolean isPlusUser();

    @JsonProperty("is_home_user")
    public abstract boolean isHomeUser();

    @JsonProperty("subscriptions")
    public abstract List<Subscription> subscriptionList();


    public static Builder builder() {
        return new $AutoValue_UserFeature.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {

        @JsonProperty("id")
        public abstract Builder id(long value);

        @JsonProperty("firstname")
        public abstract Builder firstName(String value);

        @JsonProperty("lastname")
        public abstract Builder lastName(String value);

        @JsonFormat(locale = "de", shape = JsonFormat.Shape.STRING, timezone = "Europe/Berlin", pattern = "yyyy-MM-dd")
        @JsonProperty("birthday")
        public abstract Builder birthday(Date value);

        @JsonProperty("gender")
        public abstract Builder gender(String value);

        @JsonProperty("language")
        public abstract Builder language(String value);

        /**
         * The annotations are in a different order from the accessor's, but the key and format are
         * the same, which keeps replay parsing in step with its output.
         */
        @JsonProperty("replay")
        @JsonFormat(locale = "de", shape = JsonFormat.Shape.STRING, timezone = "Europe/Berlin", pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ")
        public abstract Builder replay(Date value);

        @JsonProperty("terms_accepted")
        public abstract Builder isTermsAccepted(boolean value);

        @JsonProperty("is_comfort_user")
        public abstract Builder isComfortUser(boolean value);

        @JsonProperty("is_plus_user")
        public abstract Builder isPlusUser(boolean value);

        @JsonProperty("is_home_user")
        public abstract Builder isHomeUser(boolean value);

        /**
         * Each element is a Subscription, so nested dates follow Subscription's timestamp format
         * rather than the birthday pattern.
         */
        @JsonProperty("subscriptions")
        public abstract Builder subscriptionList(List<Subscription> value);

        @JsonCreator
        public abstract UserFeature build();
    }

}
