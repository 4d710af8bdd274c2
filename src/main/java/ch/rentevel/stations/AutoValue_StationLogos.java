/*
 * Makes StationLogos parcelable. writeToParcel writes the base path and then the two maps, and
 * CREATOR reads them back in that order into a new instance.
 */
package ch.rentevel.stations;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

final class AutoValue_StationLogos extends $AutoValue_StationLogos {

    /**
     * Read order must match writeToParcel exactly: basePath, sizes, types.
     */
    public static final Parcelable.Creator<AutoValue_StationLogos> CREATOR = new Parcelable.Creator<AutoValue_StationLogos>() {
        @Override
        @SuppressWarnings("unchecked")
        public AutoValue_StationLogos createFromParcel(Parcel in) {
            return new AutoValue_StationLogos(
                    in.readString(),
                    (Map<String, Integer>) in.readHashMap(StationLogos.class.getClassLoader()),
                    (Map<String, String>) in.readHashMap(StationLogos.class.getClassLoader()));
        }

        @Override
        public AutoValue_StationLogos[] newArray(int size) {
            return new AutoValue_StationLogos[size];
        }
    };

    AutoValue_StationLogos(String basePath, Map<String, Integer> sizes, Map<String, String> types) {
        super(basePath, sizes, types);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getBasePath());
        dest.writeMap(getSizes());
        dest.writeMap(getTypes());
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors.
        return 0;
    }
}
