package ch.rentevel.stations;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.auto.value.AutoValue;

/**
 * Immutable station built from the /epg/stations items through the AutoValue builder. Null
 * properties are left out when it is serialized.
 */
@AutoValue
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = $AutoValue_Station.Builder.class)
@JsonSerialize(as = Station.class)
public abstract class Station implements Parcelable {

    public static Builder builder() {
        return new $AutoValue_Station.Builder();
    }

    @JsonProperty("id")
    public abstract long getId();

    @JsonProperty("name")
    public abstract String getName();

    @Nullable
    @JsonProperty("language")
    public abstract String getLanguage();

    @Nullable
    @JsonProperty("logos")
    public abstract StationLogos getStationLogos();

    @Nullable
    @JsonProperty("mediapuls")
    public abstract Mediapuls getMediapuls();

    /**
     * Jackson fills instances through these setters, so each JSON name here must match the one on
     * the corresponding getter. Keys the app does not read are skipped.
     */
    @AutoValue.Builder
    @JsonIgnoreProperties(ignoreUnknown = true)
    public abstract static class Builder {

        @JsonProperty("id")
        public abstract Builder setId(long id);

        @JsonProperty("name")
        public abstract Builder setName(String name);

        @JsonProperty("language")
        public abstract Builder setLanguage(@Nullable String language);

        @JsonProperty("logos")
        public abstract Builder setStationLogos(@Nullable StationLogos stationLogos);

        @JsonProperty("mediapuls")
        public abstract Builder setMediapuls(@Nullable Mediapuls mediapuls);

        @JsonCreator
        public abstract Station build();
    }
}
