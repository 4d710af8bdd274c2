/*
 * Holds one user's profile, session and subscription flags as an immutable AutoValue value.
 * Jackson reads it through the generated builder named in the annotation and writes it through the
 * annotated accessors. builder() starts an empty builder, and toBuilder() copies every property
 * into one so a single field can be changed. createAnonymouse() fills in the defaults used for a
 * user without an identity. Derived queries such as getUserType, isBasicUser, isPayingUser and
 * getImage compute their answers only from the stored flags, id and image hash.
 */
package ch.rentevel.login;

import android.os.Parcelable;
import android.util.Patterns;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.auto.value.AutoValue;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.Objects;

/**
 * Null properties are left out of written JSON. Each accessor and its builder setter carry the
 * same JSON key, so what is written reads back into the same fields.
 */
@AutoValue
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = $AutoValue_User.Builder.class)
@JsonSerialize(as = User.class)
public abstract class User implements Serializable, Parcelable {

    /**
     * These are the strings getUserType returns, and getUserType is marked with the UserType
     * annotation.
     */
    public static final String TYPE_ANONYMOUS = "anonymous";
    public static final String TYPE_BASIC = "basic";
    public static final String TYPE_COMFORT = "comfort";
    public static final String TYPE_HOME = "home";
    public static final String TYPE_MAX = "max";
    public static final String TYPE_PLUS = "plus";

    /**
     * These are the codes stored in gender(). DEFAULT_GENDER and DEFAULT_AGE are applied only by
     * createAnonymouse.
     */
    public static final String GENDER_FEMALE = "f";
    public static final String GENDER_MALE = "m";
    public static final int DEFAULT_AGE = 25;
    private static final String DEFAULT_GENDER = GENDER_MALE;

    /**
     * Returned by getImage whenever no usable image URL can be built.
     */
    private static final String THUMB_PLACEHOLDER = "res:///2131231545";
    /**
     * getImage appends the image hash and ".jpg" to this prefix.
     */
    private static final String IMAGE_PATH = "http://media.service.rentevel.ch/media/teleboyuserbig/";

    /**
     * Each of the sixteen properties is copied, so a property added to the class must be added
     * here as well or toBuilder() will not carry it over.
     */
    public Builder toBuilder() {
        return builder()
                .session(session())
                .isPlusUser(isPlusUser())
                .isHomeUser(isHomeUser())
                .isComfortUser(isComfortUser())
                .isMaxUser(isMaxUser())
                .gender(gender())
                .birthday(birthday())
                .age(age())
                .email(email())
                .facebookAccessToken(facebookAccessToken())
                .imageHash(imageHash())
                .id(id())
                .replayActivationDate(replayActivationDate())
                .communityMemberSince(communityMemberSince())
                .username(username())
                .password(password());
    }

    /**
     * The id of 0 is what isAnonymous tests, and with all four flags false getUserType falls
     * through to TYPE_ANONYMOUS. Birthday, email, image hash and the other fields stay unset.
     */
    static User createAnonymouse() {
        return User.builder().id(0)
                .session(Session.create())
                .isComfortUser(false)
                .isHomeUser(false)
                .isPlusUser(false)
                .isMaxUser(false)
                .age(DEFAULT_AGE)
                .gender(DEFAULT_GENDER)
                .build();
    }

    public boolean hasFacebookAccessToken() {
        return facebookAccessToken() != null;
    }

    @Deprecated
    public String getFacebookAccessToken() {
        return facebookAccessToken();
    }

    public String getPassword() {
        return password();
    }

    @Deprecated
    public String getGender() {
        return gender();
    }

    /**
     * The int age is turned into text, so 25 becomes "25".
     */
    @Deprecated
    public String getAge() {
        return String.valueOf(age());
    }

    @Deprecated
    public Date getReplay() {
        return replayActivationDate();
    }

    public static Builder builder() {
        return new $AutoValue_User.Builder();
    }

    /**
     * Checks if gender is blank or birthday is null.
     *
     * @return true if gender is blank or birthday is null
     */
    public boolean isDataMissing() {
        // Uses isNull, so a gender made only of spaces counts as missing, just like null.
        return (isNull(gender())) || (birthday() == null);
    }

    @Deprecated
    public int getId() {
        return id();
    }

    @Deprecated
    public Session getSession() {
        return session();
    }

    /**
     * Returns null instead of failing when the user has no session.
     */
    public String sessionId() {
        String sessionId = null;
        if (session() != null) {
            sessionId = Objects.requireNonNull(session()).id();
        }
        return sessionId;
    }

    /**
     * Anonymity depends only on the id being 0, not on whether a session exists.
     */
    public boolean isAnonymous() {
        return id() == 0;
    }

    /**
     * True for any non-anonymous user without the home, plus, comfort or max flag.
     */
    public boolean isBasicUser() {
        return (!isHomeUser() && !isPlusUser() && !isComfortUser() && !isMaxUser()
                && !isAnonymous());
    }

    /**
     * Flags are checked in the order home, comfort, plus, max, so with several set the first wins.
     * For example, isHome and isPlus both true give TYPE_HOME.
     */
    @UserType
    public String getUserType() {

        if (isHomeUser()) {
            return TYPE_HOME;
        }
        if (isComfortUser()) {
            return TYPE_COMFORT;
        }
        if (isPlusUser()) {
            return TYPE_PLUS;
        }
        if (isMaxUser()) {
            return TYPE_MAX;
        }
        // Reached only when no flag is set; the user is then basic unless the id is 0, which gives
        // TYPE_ANONYMOUS.
        if (isBasicUser()) {
            return TYPE_BASIC;
        }
        return TYPE_ANONYMOUS;
    }

    @Deprecated
    public String getUsername() {
        return username();
    }

    @Deprecated
    public String getEmail() {
        return email();
    }

    /**
     * True for null, empty or whitespace-only text, since the string is trimmed before the
     * comparison.
     */
    private boolean isNull(String str) {
        return (str == null || str.trim().equals(""));
    }

    /**
     * The JSON keys differ from the accessor names, and the builder setters use the same keys, for
     * example "isComfort" both here and on isComfortUser(boolean).
     */
    @JsonProperty("isComfort")
    public abstract boolean isComfortUser();

    @JsonProperty("isHome")
    public abstract boolean isHomeUser();

    @JsonProperty("isPlus")
    public abstract boolean isPlusUser();

    @JsonProperty("isMax")
    public abstract boolean isMaxUser();

    @JsonProperty("age")
    public abstract int age();

    /**
     * Written as a date only, in Europe/Berlin time, so the time of day is not kept.
     */
    @JsonFormat(pattern = "yyyy-MM-dd", locale = "de", shape = JsonFormat.Shape.STRING, timezone = "Europe/Berlin")
    @JsonProperty("birthday")
    abstract Date birthday();

    @JsonProperty("communityMemberSince")
    public abstract Date communityMemberSince();

    @JsonProperty("id")
    public abstract int id();

    /**
     * Package-private; code outside the package reads the session id through sessionId().
     */
    @JsonProperty("session")
    abstract Session session();

    @JsonProperty("facebookAccessToken")
    abstract String facebookAccessToken();

    @JsonProperty("gender")
    public abstract String gender();

    @JsonProperty("email")
    abstract String email();

    @JsonProperty("password")
    abstract String password();

    @JsonProperty("imageHash")
    abstract String imageHash();

    @JsonProperty("username")
    abstract String username();

    /**
     * Stored under the JSON key "replay", not under the accessor name.
     */
    @JsonProperty("replay")
    public abstract Date replayActivationDate();

    /**
     * With hash "abc" the candidate is the prefix plus "abc.jpg", and it is returned only if it
     * matches Patterns.WEB_URL. A null or empty hash, or a candidate that does not match, gives
     * THUMB_PLACEHOLDER.
     */
    public String getImage() {
        if (imageHash() != null && !imageHash().isEmpty()) {
            String image = IMAGE_PATH + imageHash() + ".jpg";
            if (Patterns.WEB_URL.matcher(image).matches()) {
                return image;
            }
        }
        return THUMB_PLACEHOLDER;
    }

    /**
     * Paying means the comfort, plus or max flag.
     */
    public boolean isPayingUser() {
        // The home flag is not counted, so a user with only isHome set is not a paying user.
        return isComfortUser() || isPlusUser() || isMaxUser();
    }

    /**
     * Membership means only that the communityMemberSince date is not null.
     */
    public boolean isCommunityUser() {
        return communityMemberSince() != null;
    }

    /**
     * Kept only in source, so it marks getUserType's result without any check at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserType {
    }

    /**
     * Builder for {@link User}
     */
    @AutoValue.Builder
    public static abstract class Builder {

        @JsonCreator
        public abstract User build();

        @JsonProperty("session")
        public abstract Builder session(Session session);

        @JsonProperty("id")
        public abstract Builder id(int id);

        @JsonProperty("isComfort")
        public abstract Builder isComfortUser(boolean isComfortUser);

        @JsonProperty("isHome")
        public abstract Builder isHomeUser(boolean isHomeUser);

        @JsonProperty("isPlus")
        public abstract Builder isPlusUser(boolean isPlusUser);

        @JsonProperty("isMax")
        public abstract Builder isMaxUser(boolean isMax);

        @JsonProperty("age")
        public abstract Builder age(int age);

        /**
         * Parses "yyyy-MM-dd" text in Europe/Berlin time, matching the format of the birthday()
         * accessor.
         */
        @JsonFormat(pattern = "yyyy-MM-dd", locale = "de", shape = JsonFormat.Shape.STRING,
                timezone = "Europe/Berlin")
        @JsonProperty("birthday")
        public abstract Builder birthday(Date birthday);

        /**
         * Expects a full timestamp with a zone offset such as "+0100" after the seconds.
         */
        @JsonFormat(
                pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ", locale = "de", shape = JsonFormat.Shape.STRING,
                timezone = "Europe/Berlin")
        @JsonProperty("communityMemberSince")
        public abstract Builder communityMemberSince(Date communityMemberSince);

        @JsonProperty("facebookAccessToken")
        public abstract Builder facebookAccessToken(String facebookAccessToken);

        @JsonProperty("gender")
        public abstract Builder gender(String gender);

        @JsonProperty("email")
        public abstract Builder email(String email);

        @JsonProperty("password")
        public abstract Builder password(String password);

        @JsonProperty("imageHash")
        public abstract Builder imageHash(String imageHash);

        @JsonProperty("username")
        public abstract Builder username(String username);

        @JsonProperty("replay")
        public abstract Builder replayActivationDate(Date replayActivationDate);

    }
}
