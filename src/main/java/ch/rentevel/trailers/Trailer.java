/*
 * Public abstract type for a trailer's metadata, readable from JSON and passable between Android
 * components. Jackson builds instances through the nested Builder, whose setter annotations map
 * the JSON keys, and writes them back through the annotated getters, dropping null values.
 */
package ch.rentevel.trailers;

import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = $AutoValue_Trailer.Builder.class)
@JsonSerialize(as = Trailer.class)
abstract public class Trailer implements Parcelable {

    @JsonProperty("video_id") abstract public long getId();
    @JsonProperty("language") abstract public String getLanguage();
    @JsonProperty("duration") abstract public long getDuration();
    @JsonProperty("position") abstract public short getPosition();
    @JsonProperty("subtitle") abstract public String getSubtitle();

    /**
     * Returns a fresh builder each time; all five values must be set before build, or it throws
     * IllegalStateException listing what is missing.
     */
    public static Builder builder() {
        return new $AutoValue_Trailer.Builder();
    }

    public abstract static class Builder {
        /**
         * Maps the JSON key video_id onto the id, matching getId's annotation so reading and
         * writing use the same name.
         */
        @JsonProperty("video_id") public abstract Builder setId(long id);
        @JsonProperty("language") public abstract Builder setLanguage(String language);
        @JsonProperty("duration") public abstract Builder setDuration(long duration);
        @JsonProperty("position") public abstract Builder setPosition(short position);
        @JsonProperty("subtitle") public abstract Builder setSubtitle(String subtitle);
        public abstract Trailer build();
    }
}
