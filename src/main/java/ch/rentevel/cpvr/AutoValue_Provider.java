/*
 * Parcels a Provider as a fixed sequence: id, nickname, the two flags as the ints 1 or 0, the
 * Image as a nested Parcelable, and the genre ids as a list. createFromParcel reads the same
 * sequence in the same order, since Parcel values are positional. Any change to one side must be
 * matched on the other.
 */
package ch.rentevel.cpvr;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_Provider extends $AutoValue_Provider {
    public static final Parcelable.Creator<AutoValue_Provider> CREATOR = new Parcelable.Creator<AutoValue_Provider>() {
        @Override
        public AutoValue_Provider createFromParcel(Parcel in) {
            return new AutoValue_Provider(
                    in.readInt(),
                    in.readString(),
                    in.readInt() == 1,
                    in.readInt() == 1,
                    (Image) in.readParcelable(Provider.class.getClassLoader()),
                    in.readArrayList(Provider.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_Provider[] newArray(int size) {
            return new AutoValue_Provider[size];
        }
    };
    AutoValue_Provider(int id, String nickname, boolean isSelf, boolean isFriend, Image image, List<Integer> genresIds) {
        super(id, nickname, isSelf, isFriend, image, genresIds);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id());
        dest.writeString(nickname());
        dest.writeInt(isSelf() ? 1 : 0);
        dest.writeInt(isFriend() ? 1 : 0);
        dest.writeParcelable(image(), flags);
        // The list comes last, matching the final argument read in createFromParcel.
        dest.writeList(genresIds());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
