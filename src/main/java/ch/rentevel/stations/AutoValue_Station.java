/*
 * Makes Station parcelable by writing its five properties in a fixed order and reading them back
 * through CREATOR into a new instance. An int marker frames language so that null can be told
 * apart from a string. Logos and mediapuls go through writeParcelable and readParcelable, which
 * carry null themselves.
 */
package ch.rentevel.stations;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

final class AutoValue_Station extends $AutoValue_Station {

    /**
     * Read order must match writeToParcel exactly: id, name, language, logos, mediapuls.
     */
    public static final Parcelable.Creator<AutoValue_Station> CREATOR = new Parcelable.Creator<AutoValue_Station>() {
        @Override
        public AutoValue_Station createFromParcel(Parcel in) {
            return new AutoValue_Station(
                    in.readLong(),
                    in.readString(),
                    in.readInt() == 0 ? in.readString() : null,
                    (StationLogos) in.readParcelable(Station.class.getClassLoader()),
                    (Mediapuls) in.readParcelable(Station.class.getClassLoader()));
        }

        @Override
        public AutoValue_Station[] newArray(int size) {
            return new AutoValue_Station[size];
        }
    };

    AutoValue_Station(long id, String name, @Nullable String language, @Nullable StationLogos stationLogos, @Nullable Mediapuls mediapuls) {
        super(id, name, language, stationLogos, mediapuls);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeString(getName());
        // A null optional writes only marker 1; a present value writes marker 0 and the value.
        if (getLanguage() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getLanguage());
        }
        dest.writeParcelable(getStationLogos(), flags);
        dest.writeParcelable(getMediapuls(), flags);
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors.
        return 0;
    }
}
