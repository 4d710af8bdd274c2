/*
 * Holds a station's logo URL template and builds concrete logo paths from it. Jackson fills
 * basePath from the "path" key and fills the two maps through their setters. getFullLogoPath looks
 * up a pixel size and a type name and puts them into the template. The object also passes between
 * Android components as a Parcelable, so the Parcel constructor must read fields in exactly the
 * order writeToParcel writes them: base path, then the type count and pairs, then the size count
 * and pairs.
 */
package ch.rentevel.stations.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringDef;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class StationLogos implements Parcelable {
    public static final String TYPE_DARK = "dark";
    public static final String TYPE_LIGHT = "light";
    public static final String SIZE_S = "S";
    public static final String SIZE_M = "M";
    public static final String SIZE_L = "L";
    public static final String SIZE_XL = "XL";

    /**
     * Lists the allowed size keys for annotated String parameters; SOURCE retention keeps the
     * annotation out of the runtime classes.
     */
    @StringDef({SIZE_S, SIZE_M, SIZE_L, SIZE_XL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Size {
    }

    @StringDef({TYPE_DARK, TYPE_LIGHT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    @JsonProperty("path")
    private String basePath;
    /**
     * Maps a type key such as "dark" to the name that replaces the [type] placeholder.
     */
    private Map<String, String> types = new HashMap<>();
    /**
     * Maps a size key such as "M" to the number that replaces the [size] placeholder.
     */
    private Map<String, Integer> sizes = new HashMap<>();

    @JsonCreator
    public StationLogos() {
        //empty constructor for json parser
    }

    public StationLogos(Parcel parcel) {
        basePath = parcel.readString();
        // Each map is stored as a count followed by that many key/value pairs, so the count tells
        // the loop how many pairs to read.
        int typesCount = parcel.readInt();
        types = new HashMap<>(typesCount);
        for (int i = 0; i < typesCount; i++) {
            String key = parcel.readString();
            String value = parcel.readString();
            types.put(key, value);
        }
        int sizesCount = parcel.readInt();
        sizes = new HashMap<>(sizesCount);
        for (int i = 0; i < sizesCount; i++) {
            String key = parcel.readString();
            int value = parcel.readInt();
            sizes.put(key, value);
        }
    }

    public String getBasePath() {
        return basePath;
    }

    public int getSize(String size) {
        // unknown sizes count as 0
        Integer value = sizes.get(size);
        // A size mapped to 0 behaves the same as a missing one.
        return value == null ? 0 : value;
    }

    public String getType(String type) {
        return types.get(type);
    }

    /**
     * Returns "" when the size is unknown or zero, or when the type is unknown. Example: with path
     * "logos/[size]/[type].png", sizes {"M"=96} and types {"dark"="d"}, getFullLogoPath("M",
     * "dark") gives "logos/96/d.png". String.replace swaps every occurrence of each placeholder.
     */
    public String getFullLogoPath(String size, String type) {
        int sizeOfLogo = getSize(size);
        if (sizeOfLogo == 0) {
            return "";
        }
        String typeName = getType(type);
        if (typeName == null) {
            return "";
        }
        return basePath.replace("[size]", String.valueOf(sizeOfLogo)).replace("[type]", typeName);
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setSizes(Map<String, Integer> sizes) {
        this.sizes = sizes;
    }

    public void setTypes(Map<String, String> types) {
        this.types = types;
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(basePath);
        dest.writeInt(types.size());
        for (Map.Entry<String, String> type : types.entrySet()) {
            dest.writeString(type.getKey());
            dest.writeString(type.getValue());
        }
        dest.writeInt(sizes.size());
        for (Map.Entry<String, Integer> size : sizes.entrySet()) {
            dest.writeString(size.getKey());
            dest.writeInt(size.getValue());
        }
    }

    /**
     * Lets the Android framework rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<StationLogos> CREATOR = new Parcelable.Creator<StationLogos>() {
        public StationLogos createFromParcel(Parcel in) {
            return new StationLogos(in);
        }

        public StationLogos[] newArray(int size) {
            return new StationLogos[size];
        }
    };
}
