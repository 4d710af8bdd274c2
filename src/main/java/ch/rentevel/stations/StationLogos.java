/*
 * Immutable logo description for a station, built through an AutoValue builder and read from JSON
 * by Jackson using the path, sizes and types properties. getFullLogoPath combines the three: it
 * fills the [size] and [type] markers in the base path with the width stored for a size key and
 * the value stored for a type key.
 */
package ch.rentevel.stations;

import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.auto.value.AutoValue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

@AutoValue
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = $AutoValue_StationLogos.Builder.class)
@JsonSerialize(as = StationLogos.class)
public abstract class StationLogos implements Parcelable {

    /**
     * These are the map keys expected in types and sizes; StationEntity writes and reads the same
     * literals.
     */
    public static final String TYPE_LIGHT = "light";
    public static final String TYPE_DARK = "dark";
    public static final String SIZE_S = "S";
    public static final String SIZE_M = "M";
    public static final String SIZE_L = "L";
    public static final String SIZE_XL = "XL";

    public static Builder builder() {
        return new $AutoValue_StationLogos.Builder();
    }

    @JsonProperty("path")
    abstract String getBasePath();

    @JsonProperty("sizes")
    abstract Map<String, Integer> getSizes();

    @JsonProperty("types")
    abstract Map<String, String> getTypes();

    public int getSize(@Size String size) {
        return getSizes().get(size);
    }

    public String getType(@Type String type) {
        return getTypes().get(type);
    }

    /**
     * Returns an empty string when the width is 0 or the type key is absent. For example, with
     * path "/logos/[size]/[type].png", sizes {S=64} and types {light="light"}, the call ("S",
     * "light") gives "/logos/64/light.png"; each occurrence of a marker is replaced.
     */
    public String getFullLogoPath(@Size String size, @Type String type) {
        int logoWidth = getSize(size);
        if (logoWidth == 0) { return "";}
        String logoType = getType(type);
        if (null == logoType) { return "";}
        return getBasePath().replace("[size]", String.valueOf(logoWidth)).replace("[type]", logoType);
    }

    @AutoValue.Builder
    public abstract static class Builder {

        @JsonProperty("path")
        abstract Builder setBasePath(String basePath);

        @JsonProperty("sizes")
        abstract Builder setSizes(Map<String, Integer> sizes);

        @JsonProperty("types")
        abstract Builder setTypes(Map<String, String> types);

        public abstract StationLogos build();
    }

    /**
     * These source-only markers document which constants a parameter expects; they list no values,
     * so nothing is checked at compile or run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Size {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
