/*
 * Envelope for the user data response: a success flag, an optional error code and message, and the
 * User under data. Jackson builds it through its AutoValue builder and builds the nested User
 * through that class's own builder.
 */
package ch.rentevel.user;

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

@SuppressWarnings("WeakerAccess")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = $AutoValue_UserDataResponse.Builder.class)
@JsonSerialize(as = UserDataResponse.class)
@AutoValue
public abstract class UserDataResponse implements Serializable, Parcelable {

	@JsonProperty("success") public abstract boolean success();

	/**
	 * A boxed Integer lets a missing code stay null instead of becoming 0, and NON_NULL then omits
	 * it on write.
	 */
	@JsonProperty("error_code") @Nullable public abstract Integer errorCode();

	@JsonProperty("error_message") @Nullable public abstract String errorMessage();

	@JsonProperty("data") public abstract User data();

	@NonNull
	public static Builder builder() {
		return new $AutoValue_UserDataResponse.Builder();
	}

	@AutoValue.Builder
	public abstract static class Builder {

		@JsonProperty("success") public abstract Builder success(boolean success);

		@JsonProperty("error_code") @Nullable public abstract Builder errorCode(Integer code);

		@JsonProperty("error_message") @Nullable public abstract Builder errorMessage(String message);

		@JsonProperty("data") public abstract Builder data(User user);

		@JsonCreator public abstract UserDataResponse build();
	}
}
