/*
 * Declares the community value: one Provider, carried through JSON and Android Parcels. Jackson
 * deserializes it through the builder of AutoValue_Community, serializes it against the Community
 * type, and leaves out null properties.
 */
package ch.rentevel.cpvr;

import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = AutoValue_Community.Builder.class)
@JsonSerialize(as = Community.class)
public abstract class Community implements Parcelable {

	/**
	 * Returns an empty builder; setProvider must be called before build, which otherwise throws
	 * IllegalStateException.
	 */
	public static Builder builder() {
		return new AutoValue_Community.Builder();
	}

	@JsonProperty("provider")
	public abstract Provider getProvider();

	public static abstract class Builder {
		@JsonProperty("provider")
		public abstract Builder setProvider(Provider value);

		public abstract Community build();
	}
}
