/*
 * Parcels a person as an optional alias and a name. The alias is preceded by a 0 or 1 null marker,
 * while the name is written on its own.
 */
package ch.rentevel.broadcasts.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Person extends $AutoValue_Person {

    public static final Parcelable.Creator<AutoValue_Person> CREATOR = new Parcelable.Creator<AutoValue_Person>() {
        @Override
        public AutoValue_Person createFromParcel(Parcel in) {
            // The alias marker and its value are read before the name, matching writeToParcel's
            // order.
            return new AutoValue_Person(in.readInt() == 0 ? in.readString() : null,
                    in.readString());
        }

        @Override
        public AutoValue_Person[] newArray(int size) {
            return new AutoValue_Person[size];
        }
    };

    AutoValue_Person(String alias, String name) {
        super(alias, name);
    }

    @Override

    public void writeToParcel(Parcel dest, int flags) {
        // Marker 1 means there is no alias and no string follows. Marker 0 means the alias string
        // comes next.
        if (getAlias() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getAlias());
        }
        // The name gets no marker; writeString writes it as is.
        dest.writeString(getName());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
