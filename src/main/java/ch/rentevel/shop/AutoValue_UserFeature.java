/*
 * Makes UserFeature Parcelable by writing its twelve fields in a fixed order in writeToParcel and
 * reading them back in that order in CREATOR. Booleans travel as 1 or 0. Each nullable field is
 * preceded by a marker int: 1 for null, or 0 when a value follows.
 */
package ch.rentevel.shop;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

final class AutoValue_UserFeature extends $AutoValue_UserFeature {

    public static final Parcelable.Creator<AutoValue_UserFeature> CREATOR = new Parcelable.Creator<AutoValue_UserFeature>() {
        @Override
        public AutoValue_UserFeature createFromParcel(Parcel in) {
            // The marker is read before the value, so for a null firstName the reader consumes
            // only the 1 and moves on to lastName's marker. Birthday, language and gender have no
            // marker because they are never null.
            return new AutoValue_UserFeature(
                    in.readLong(),
                    (in.readInt() == 1) ? true : false,
                    (in.readInt() == 1) ? true : false,
                    (in.readInt() == 1) ? true : false,
                    (in.readInt() == 0) ? in.readString() : null,
                    (in.readInt() == 0) ? in.readString() : null,
                    (Date) in.readSerializable(),
                    in.readString(),
                    in.readString(),
                    (in.readInt() == 1) ? true : false,
                    (in.readInt() == 0) ? (Date) in.readSerializable() : null,
                    in.readArrayList(UserFeature.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_UserFeature[] newArray(int size) {
            return new AutoValue_UserFeature[size];
        }
    };

    AutoValue_UserFeature(long id, boolean isHomeUser, boolean isComfortUser, boolean isPlusUser, String firstName, String lastName, Date birthday, String language, String gender, boolean isTermsAccepted, Date replay, List<Subscription> subscriptionList) {
        super(id, isHomeUser, isComfortUser, isPlusUser, firstName, lastName, birthday, language, gender, isTermsAccepted, replay, subscriptionList);
    }

    @Override
    @SuppressWarnings("all")
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id());
        dest.writeInt(isHomeUser() ? 1 : 0);
        dest.writeInt(isComfortUser() ? 1 : 0);
        dest.writeInt(isPlusUser() ? 1 : 0);
        if (firstName() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(firstName());
        }
        if (lastName() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(lastName());
        }
        dest.writeSerializable(birthday());
        dest.writeString(language());
        dest.writeString(gender());
        dest.writeInt(isTermsAccepted() ? 1 : 0);
        if (replay() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(replay());
        }
        // The list is written last; when reading it back, readArrayList is given the UserFeature
        // class loader so it can load the element classes.
        dest.writeList(subscriptionList());

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
