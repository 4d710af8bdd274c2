/*
 * Models the user data returned by the feature endpoint: names, birthday, gender, language, an
 * optional replay date, terms acceptance, subscriptions and three tier flags. Jackson builds it
 * through Builder and writes it through the accessors, skipping nulls.
 * ProductFinishUseCaseHandling relies on replay to choose between the start-replay prompt and the
 * activated view. It relies on subscriptionList to pick the headline and the subscription shown.
 */
package ch.rentevel.product.finish;

import android.os.Parcelable;

import androidx.annotation.NonNull;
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
import java.util.List;

@AutoValue
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = $AutoValue_UserFeature.Builder.class)
@JsonSerialize(as = UserFeature.class)
abstract class UserFeature implements Serializable, Parcelable {

    @NonNull
    public static Builder builder() {
        return new AutoValue_UserFeature.Builder();
    }

    @JsonProperty("id")
    public abstract long id();

    @JsonProperty("firstname")
    @Nullable
    public abstract String firstName();

    @JsonProperty("lastname")
    @Nullable
    public abstract String lastName();

    /**
     * Date-only text, read as midnight in Europe/Berlin, unlike the timestamp fields, which carry
     * a zone offset.
     */
    @JsonProperty("birthday")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd", locale = "de", timezone = "Europe/Berlin")
    public abstract Date birthday();

    @JsonProperty("gender")
    public abstract String gender();

    @JsonProperty("language")
    public abstract String language();

    /**
     * Null means no replay start date is set; a non-null value makes the finish screen show the
     * replay as activated.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", locale = "de", timezone = "Europe/Berlin")
    @JsonProperty("replay")
    @Nullable
    public abstract Date replay();

    @JsonProperty("terms_accepted")
    public abstract boolean isTermsAccepted();

    /**
     * May be empty but not null. An empty list selects the advanced headline; otherwise each entry
     * updates the subscription shown.
     */
    @JsonProperty("subscriptions")
    public abstract List<Subscription> subscriptionList();

    @JsonProperty("is_plus_user")
    public abstract boolean isPlusUser();

    @JsonProperty("is_comfort_user")
    public abstract boolean isComfortUser();

    @JsonProperty("is_home_user")
    public abstract boolean isHomeUser();

    @AutoValue.Builder
    public abstract static class Builder {

        @JsonProperty("id")
        public abstract Builder id(long id);

        @JsonProperty("firstname")
        public abstract Builder firstName(@Nullable String firstName);

        @JsonProperty("lastname")
        public abstract Builder lastName(@Nullable String lastName);

        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd", locale = "de", timezone = "Europe/Berlin")
        @JsonProperty("birthday")
        public abstract Builder birthday(Date birthday);

        @JsonProperty("gender")
        public abstract Builder gender(String gender);

        @JsonProperty("language")
        public abstract Builder language(String language);

        /**
         * The setters mirror the getter formats, so replay and birthday are parsed with the same
         * patterns they are written with.
         */
        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", locale = "de", timezone = "Europe/Berlin")
        @JsonProperty("replay")
        public abstract Builder replay(@Nullable Date replay);

        @JsonProperty("terms_accepted")
        public abstract Builder isTermsAccepted(boolean isTermsAccepted);

        @JsonProperty("subscriptions")
        public abstract Builder subscriptionList(List<Subscription> subscriptionList);

        @JsonProperty("is_plus_user")
        public abstract Builder isPlusUser(boolean isPlusUser);

        @JsonProperty("is_comfort_user")
        public abstract Builder isComfortUser(boolean isComfortUser);

        @JsonProperty("is_home_user")
        public abstract Builder isHomeUser(boolean isHomeUser);

        @JsonCreator
        public abstract UserFeature build();

    }

}
