/*
 * Immutable value type for a user record exchanged as JSON, which can also be stored with Java
 * serialization and passed as a Parcelable. Jackson reads JSON by calling the matching setters of
 * the AutoValue builder $AutoValue_User.Builder and then build(). It writes JSON through the
 * accessors of User. The JSON names differ from the Java names in places, such as firstname or
 * is_plus_user. So the @JsonProperty names, not the method names, fix the wire format, and each
 * must stay identical on accessor and setter.
 */
package ch.rentevel.user;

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

@SuppressWarnings("WeakerAccess")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = $AutoValue_User.Builder.class)
@JsonSerialize(as = User.class)
@AutoValue
abstract class User implements Serializable, Parcelable {

	@JsonProperty("id") abstract long id();

	@JsonProperty("username") abstract String username();

	@JsonProperty("email") abstract String email();

	@JsonProperty("firstname") abstract String firstName();

	@JsonProperty("lastname") abstract String lastName();

	@JsonProperty("country") abstract @Nullable String country();

	@JsonProperty("city") abstract @Nullable String city();

	@JsonProperty("zip") abstract int zip();

	/**
	 * created is text holding date, time and a numeric zone offset (ZZZ, such as +0100), formatted
	 * in the Berlin zone; the builder setter repeats this format because reading goes through the
	 * builder.
	 */
	@JsonFormat(shape = JsonFormat.Shape.STRING,
			pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ",
			locale = "de",
			timezone = "Europe/Berlin")
	@JsonProperty("created") abstract Date created();

	/**
	 * birthday keeps only the calendar day, so any time of day is lost and a parsed value lands on
	 * midnight in the Berlin zone.
	 */
	@JsonFormat(shape = JsonFormat.Shape.STRING,
			pattern = "yyyy-MM-dd",
			locale = "de",
			timezone = "Europe/Berlin")
	@JsonProperty("birthday") abstract @Nullable Date birthday();

	/**
	 * replay uses the same date-time-offset text as created but may be absent.
	 */
	@JsonFormat(shape = JsonFormat.Shape.STRING,
			pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ",
			locale = "de",
			timezone = "Europe/Berlin")
	@JsonProperty("replay") abstract @Nullable Date replay();

	@JsonProperty("gender") abstract @Nullable String gender();

	@JsonProperty("language") abstract @Nullable String language();

	@JsonProperty("image_base_path") abstract @Nullable String imageBasePath();

	@JsonProperty("image_hash") abstract @Nullable String imageHash();

	@JsonProperty("address") abstract @Nullable String address();

	@JsonProperty("is_comfort_user") abstract boolean isComfort();

	@JsonProperty("is_plus_user") abstract boolean isPlus();

	@JsonProperty("is_home_user") abstract boolean isHome();

	@JsonProperty("source") abstract int source();

	@NonNull
	public static Builder builder() {
		return new $AutoValue_User.Builder();
	}

	/**
	 * Jackson deserializes through this builder rather than through User, so each setter carries
	 * the same JSON name and, for dates, the same format as its accessor.
	 */
	@AutoValue.Builder
	public abstract static class Builder {
		@JsonProperty("id") public abstract Builder id(long id);

		@JsonProperty("username") public abstract Builder username(String username);

		@JsonProperty("email") public abstract Builder email(String email);

		@JsonProperty("firstname") public abstract Builder firstName(String firstName);

		@JsonProperty("lastname") public abstract Builder lastName(String lastName);

		@JsonProperty("country") @Nullable public abstract Builder country(String country);

		@JsonProperty("city") @Nullable public abstract Builder city(String city);

		@JsonProperty("zip") public abstract Builder zip(int zip);

		@JsonFormat(shape = JsonFormat.Shape.STRING,
				pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ",
				locale = "de",
				timezone = "Europe/Berlin")
		@JsonProperty("created") public abstract Builder created(Date created);

		@JsonFormat(shape = JsonFormat.Shape.STRING,
				pattern = "yyyy-MM-dd",
				locale = "de",
				timezone = "Europe/Berlin")
		@JsonProperty("birthday") @Nullable public abstract Builder birthday(Date birthday);

		@JsonFormat(shape = JsonFormat.Shape.STRING,
				pattern = "yyyy-MM-dd'T'HH:mm:ssZZZ",
				locale = "de",
				timezone = "Europe/Berlin")
		@JsonProperty("replay") @Nullable public abstract Builder replay(Date replay);

		@JsonProperty("gender") @Nullable public abstract Builder gender(String gender);

		@JsonProperty("language") @Nullable public abstract Builder language(String language);

		@JsonProperty("image_base_path") @Nullable public abstract Builder imageBasePath(String path);

		@JsonProperty("image_hash") @Nullable public abstract Builder imageHash(String hash);

		@JsonProperty("address") @Nullable public abstract Builder address(String address);

		@JsonProperty("is_comfort_user") public abstract Builder isComfort(boolean isComfort);

		@JsonProperty("is_plus_user") public abstract Builder isPlus(boolean isPlus);

		@JsonProperty("is_home_user") public abstract Builder isHome(boolean isHome);

		@JsonProperty("source") public abstract Builder source(int source);

		@JsonCreator public abstract User build();
	}

}
