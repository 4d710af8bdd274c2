/*
 * Gives Image an Android Parcel form made of two strings, base path then hash. createFromParcel
 * reads them in that same order, because Parcel values carry no names; reordering either side
 * would swap the two fields.
 */
package ch.rentevel.cpvr;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Image extends $AutoValue_Image {
    public static final Parcelable.Creator<AutoValue_Image> CREATOR = new Parcelable.Creator<AutoValue_Image>() {
        @Override
        public AutoValue_Image createFromParcel(Parcel in) {
            return new AutoValue_Image(
                    in.readString(),
                    in.readString()
            );
        }

        @Override
        public AutoValue_Image[] newArray(int size) {
            return new AutoValue_Image[size];
        }
    };
    AutoValue_Image(String basePath, String hash) {
        super(basePath, hash);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing basePath before hash is the order CREATOR reads them back.
        dest.writeString(getBasePath());
        dest.writeString(getHash());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
