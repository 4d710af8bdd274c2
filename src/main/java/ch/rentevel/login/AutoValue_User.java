/*
 * Makes User parcelable with one field order shared by writeToParcel and CREATOR. Each nullable
 * reference field other than session and gender is preceded by an int flag: 0 means the value
 * follows, 1 means null with nothing after. The four booleans travel as 1 or 0, and session and
 * the dates use Java serialization.
 */
package ch.rentevel.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

final class AutoValue_User extends $AutoValue_User {
    public static final Parcelable.Creator<AutoValue_User> CREATOR = new Parcelable.Creator<AutoValue_User>() {
        @Override
        public AutoValue_User createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so each read consumes the parcel in write
            // order. Example: for a null username the writer stored 1, so the test fails, yields
            // null and skips the string read, leaving the next int as password's flag. Booleans
            // are true only for a stored 1.
            AutoValue_User model = new AutoValue_User(
                    in.readInt(),
                    (Session) in.readSerializable(),
                    in.readString(),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? (Date) in.readSerializable() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt(),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? (Date) in.readSerializable() : null,
                    in.readInt() == 1,
                    in.readInt() == 1,
                    in.readInt() == 1,
                    in.readInt() == 1,
                    in.readInt() == 0 ? (Date) in.readSerializable() : null);
            return model;
        }

        @Override
        public AutoValue_User[] newArray(int size) {
            return new AutoValue_User[size];
        }
    };

    AutoValue_User(int id,
                   Session session,
                   String gender,
                   String username,
                   String password,
                   Date birthday,
                   String email,
                   int age,
                   String imageHash,
                   String facebookAccessToken,
                   Date replayActivationDate,
                   boolean isPlusUser,
                   boolean isComfortUser,
                   boolean isHomeUser,
                   boolean isMaxUser,
                   Date communityMemberSince) {
        super(id, session, gender, username, password, birthday, email, age, imageHash, facebookAccessToken, replayActivationDate, isPlusUser, isComfortUser, isHomeUser, isMaxUser, communityMemberSince);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id());
        // Session is written without a null flag, matching the readSerializable cast in CREATOR.
        dest.writeSerializable(session());
        dest.writeString(gender());
        // Flag 1 means null and no value follows; flag 0 is followed by the value.
        if (username() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(username());
        }
        if (password() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(password());
        }
        if (birthday() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(birthday());
        }
        if (email() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(email());
        }
        // Age is a plain int with no flag, between email and imageHash, as CREATOR reads it.
        dest.writeInt(age());
        if (imageHash() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(imageHash());
        }
        if (facebookAccessToken() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(facebookAccessToken());
        }
        if (replayActivationDate() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(replayActivationDate());
        }
        // Booleans go as 1 or 0 and are decoded by comparing with 1.
        dest.writeInt(isPlusUser() ? 1 : 0);
        dest.writeInt(isComfortUser() ? 1 : 0);
        dest.writeInt(isHomeUser() ? 1 : 0);
        dest.writeInt(isMaxUser() ? 1 : 0);
        if (communityMemberSince() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(communityMemberSince());
        }
    }

    @Override
    public int describeContents() {
        // Zero: nothing in the parcel is a file descriptor.
        return 0;
    }

}
