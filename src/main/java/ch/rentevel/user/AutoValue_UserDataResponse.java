/*
 * Parcelable form of a user data reply: a success flag, an optional error code and message, and
 * the User payload. Writing and reading follow one fixed order, with 1/0 null flags before the two
 * optional fields. The User goes through Java serialization, so User has to be Serializable.
 */
package ch.rentevel.user;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

final class AutoValue_UserDataResponse extends $AutoValue_UserDataResponse {

    public static final Parcelable.Creator<AutoValue_UserDataResponse> CREATOR = new Parcelable.Creator<AutoValue_UserDataResponse>() {
        @Override
        public AutoValue_UserDataResponse createFromParcel(final Parcel p) {
            // Arguments are evaluated left to right, which matches the write order; the error code
            // is boxed so that a missing code stays null.
            return new AutoValue_UserDataResponse(p.readInt() == 1, p.readInt() == 0 ? Integer.valueOf(p.readInt()) : null, p.readInt() == 0 ? p.readString() : null, (User) p.readSerializable());
        }

        @Override
        public AutoValue_UserDataResponse[] newArray(final int size) {
            return new AutoValue_UserDataResponse[size];
        }
    };

    AutoValue_UserDataResponse(final boolean success, @Nullable final Integer errorCode, @Nullable final String errorMessage, final User data) {
        super(success, errorCode, errorMessage, data);
    }

    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(success() ? 1 : 0);
        if (errorCode() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(errorCode());
        }
        if (errorMessage() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(errorMessage());
        }
        dest.writeSerializable(data());
    }

    public int describeContents() {
        return 0;
    }
}
