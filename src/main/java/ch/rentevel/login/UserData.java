/*
 * Describes a user profile as it appears in JSON with snake_case keys such as "is_plus_user",
 * "image_hash" and "community_member_since". It is an immutable AutoValue value that Jackson reads
 * through AutoValue_UserData.Builder and writes through the annotated accessors, leaving out null
 * fields. Unlike User, it keeps the session as plain text and adds name, address, language and
 * image path fields. Outside the package only builder(), build() and communityMemberSince() are
 * reachable, since every other accessor and every builder setter is package-private.
 */
package ch.rentevel.login;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.auto.value.AutoValue;

import java.util.Date;

@AutoValue
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = AutoValue_UserData.Builder.class)
@JsonSerialize(as = UserData.class)
public abstract class UserData {

    public static Builder builder() {
        return new AutoValue_UserData.Builder();
    }

    @JsonProperty("id")
    abstract int id();

    /**
     * The session arrives here as a plain string rather than a Session object.
     */
    @JsonProperty("session")
    abstract String session();

    @JsonProperty("email")
    abstract String email();

    @JsonProperty("username")
    abstract String username();

    @JsonProperty("firstname")
    abstract String firstname();

    @JsonProperty("lastname")
    abstract String lastname();

    @JsonProperty("address")
    abstract String address();

    @JsonProperty("country")
    abstract String country();

    /**
     * Formatted and parsed as a full timestamp with a zone offset in Europe/Berlin time. The
     * matching builder setter uses the same pattern, so the value reads back as written.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", locale = "de", shape = JsonFormat.Shape.STRING, timezone = "Europe/Berlin")
    @JsonProperty("replay")
    abstract Date replayActivationDate();

    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", locale = "de", shape = JsonFormat.Shape.STRING, timezone = "Europe/Berlin")
    @JsonProperty("community_member_since")
    public abstract Date communityMemberSince();

    @JsonProperty("city")
    abstract String city();

    @JsonProperty("nickname")
    abstract String nickname();

    @JsonProperty("gender")
    abstract String gender();

    @JsonProperty("language")
    abstract String language();

    /**
     * The source is kept as a plain int whose values are not interpreted here.
     */
    @JsonProperty("source")
    abstract int source();

    /**
     * Kept as raw text, unlike the Date fields, so no format is applied to it.
     */
    @JsonProperty("created")
    abstract String created();

    @JsonProperty("image_hash")
    abstract String imageHash();

    /**
     * The base path is stored beside the hash, and this type does not combine the two into a URL.
     */
    @JsonProperty("image_base_path")
    abstract String imageBasePath();

    /**
     * The four flags use snake_case keys here, while User uses "isPlus", "isHome", "isComfort" and
     * "isMax" for the same flags.
     */
    @JsonProperty("is_plus_user")
    abstract boolean isPlusUser();

    @JsonProperty("is_home_user")
    abstract boolean isHomeUser();

    @JsonProperty("is_comfort_user")
    abstract boolean isComfortUser();

    @JsonProperty("is_max_user")
    abstract boolean isMaxUser();

    /**
     * Date only, formatted as "yyyy-MM-dd" in Europe/Berlin time, so any time of day is dropped.
     */
    @JsonFormat(pattern = "yyyy-MM-dd", locale = "de", shape = JsonFormat.Shape.STRING, timezone = "Europe/Berlin")
    @JsonProperty("birthday")
    abstract Date birthday();

    @AutoValue.Builder
    public static abstract class Builder {

        /**
         * Creates the immutable UserData from the values set on the builder.
         */
        @JsonCreator
        public abstract UserData build();

        @JsonProperty("id")
        abstract Builder id(int id);

        @JsonProperty("session")
        abstract Builder session(String session);

        @JsonProperty("email")
        abstract Builder email(String email);

        @JsonProperty("username")
        abstract Builder username(String username);

        @JsonProperty("firstname")
        abstract Builder firstname(String firstname);

        @JsonProperty("lastname")
        abstract Builder lastname(String lastname);

        @JsonProperty("address")
        abstract Builder address(String address);

        @JsonProperty("country")
        abstract Builder country(String country);

        /**
         * Uses the same pattern and zone as the replayActivationDate accessor, so text written by
         * it parses back here.
         */
        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", locale = "de", shape = JsonFormat.Shape.STRING,
                timezone = "Europe/Berlin")
        @JsonProperty("replay")
        abstract Builder replayActivationDate(Date replayActivationDate);

        @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", locale = "de", shape = JsonFormat.Shape.STRING,
                timezone = "Europe/Berlin")
        @JsonProperty("community_member_since")
        abstract Builder communityMemberSince(Date communityMemberSince);

        @JsonProperty("city")
        abstract Builder city(String city);

        @JsonProperty("nickname")
        abstract Builder nickname(String nickname);

        @JsonProperty("gender")
        abstract Builder gender(String gender);

        @JsonProperty("language")
        abstract Builder language(String language);

        @JsonProperty("source")
        abstract Builder source(int Source);

        @JsonProperty("created")
        abstract Builder created(String created);

        @JsonProperty("image_hash")
        abstract Builder imageHash(String imageHash);

        @JsonProperty("image_base_path")
        abstract Builder imageBasePath(String imageBasePath);

        @JsonProperty("is_plus_user")
        abstract Builder isPlusUser(boolean isPlusUser);

        @JsonProperty("is_home_user")
        abstract Builder isHomeUser(boolean isHomeUser);

        @JsonProperty("is_comfort_user")
        abstract Builder isComfortUser(boolean isComfortUser);

        @JsonProperty("is_max_user")
        abstract Builder isMaxUser(boolean isMaxUser);

        /**
         * Matches the date-only format of the birthday accessor.
         */
        @JsonFormat(pattern = "yyyy-MM-dd", locale = "de", shape = JsonFormat.Shape.STRING,
                timezone = "Europe/Berlin")
        @JsonProperty("birthday")
        abstract Builder birthday(Date birthday);

    }
}
