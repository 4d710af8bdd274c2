/*
 * Makes the User value type Parcelable by writing each property into a Parcel and reading them
 * back, in the same order, into the constructor. Booleans are stored as int 1 or 0, and dates go
 * through Java serialization. Each nullable property is preceded by a flag: 1 means null and
 * nothing follows, 0 means the value follows. Properties without the nullable annotation get no
 * flag, so writeToParcel, the CREATOR's argument list and the constructor's parameter list must
 * keep the same order.
 */
package ch.rentevel.user;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Date;

final class AutoValue_User extends $AutoValue_User {

    public static final Parcelable.Creator<AutoValue_User> CREATOR = new Parcelable.Creator<AutoValue_User>() {
        @Override
        public AutoValue_User createFromParcel(Parcel p) {
            // Java evaluates arguments left to right, so this single expression reads the Parcel
            // in write order. Each "readInt() == 0 ?" reads a null flag before deciding whether to
            // read the value. Example: a null birthday wrote 1, so the check yields null and the
            // next read is the language flag.
            return new AutoValue_User(p.readLong(), p.readInt() == 1, p.readInt() == 1, p.readInt() == 1, (Date) p.readSerializable(), p.readString(), p.readString(), p.readString(), p.readString(), p.readInt() == 0 ? (Date) p.readSerializable() : null, p.readInt() == 0 ? p.readString()
                    : null, p.readInt() == 0 ? p.readString() : null, p.readInt(), p.readInt() == 0 ? (Date) p.readSerializable() : null, p.readInt() == 0 ? p.readString() : null, p.readInt(), p.readInt() == 0 ? p.readString() : null, p.readInt() == 0 ? p.readString() : null, p.readInt() == 0 ? p.readString() : null, p.readInt() == 0 ? p.readString() : null);
        }

        @Override
        public AutoValue_User[] newArray(int size) {
            return new AutoValue_User[size];
        }
    };

    AutoValue_User(final long id, final boolean comfort, final boolean plus, final boolean home, final Date created, final String firstName, final String lastName, final String username, final String email, @Nullable final Date birthday, @Nullable final String language, @Nullable final String gender, final int source, @Nullable final Date replay, @Nullable final String address, final int zip, @Nullable final String city, @Nullable final String country, @Nullable final String imageBasePath, @Nullable final String imageHash) {
        super(id, comfort, plus, home, created, firstName, lastName, username, email, birthday, language, gender, source, replay, address, zip, city, country, imageBasePath, imageHash);
    }

    /**
     * Any new property must be added here, in the CREATOR and in the constructor at the same
     * position, or every later read shifts.
     */
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id());
        dest.writeInt(isComfort() ? 1 : 0);
        dest.writeInt(isPlus() ? 1 : 0);
        dest.writeInt(isHome() ? 1 : 0);
        dest.writeSerializable(created());
        dest.writeString(firstName());
        dest.writeString(lastName());
        dest.writeString(username());
        dest.writeString(email());
        // Null flag convention: 1 alone for null, or 0 followed by the value.
        if (birthday() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(birthday());
        }
        if (language() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(language());
        }
        if (gender() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(gender());
        }
        // source and zip are primitive ints and need no null flag.
        dest.writeInt(source());
        if (replay() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(replay());
        }
        if (address() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(address());
        }
        dest.writeInt(zip());
        if (city() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(city());
        }
        if (country() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(country());
        }
        if (imageBasePath() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(imageBasePath());
        }
        if (imageHash() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(imageHash());
        }
    }

    /**
     * Returning 0 tells the framework the Parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }
}
