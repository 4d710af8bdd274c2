/*
 * Makes ReplayStartDate Parcelable by writing its single date with Java serialization and reading
 * it back through CREATOR, which passes it to the null-checking constructor.
 */
package ch.rentevel.shop;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

final class AutoValue_ReplayStartDate extends $AutoValue_ReplayStartDate {

    public static final Parcelable.Creator<AutoValue_ReplayStartDate> CREATOR = new Parcelable.Creator<AutoValue_ReplayStartDate>() {
        @Override
        public AutoValue_ReplayStartDate createFromParcel(Parcel in) {
            // Reads the single serialized slot that writeToParcel wrote; a null read would throw
            // in the superclass constructor.
            return new AutoValue_ReplayStartDate(
                    (Date) in.readSerializable()
            );
        }

        @Override
        public AutoValue_ReplayStartDate[] newArray(int size) {
            return new AutoValue_ReplayStartDate[size];
        }
    };

    AutoValue_ReplayStartDate(Date date) {
        super(date);
    }

    @Override
    @SuppressWarnings("all")
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(date());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
