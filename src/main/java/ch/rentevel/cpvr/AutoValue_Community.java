/*
 * Adds Android Parcel support to Community. writeToParcel writes the provider as a nested
 * Parcelable, and CREATOR reads it back and passes it to the null-checking constructor. The read
 * must mirror that single write exactly.
 */
package ch.rentevel.cpvr;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Community extends $AutoValue_Community {
    public static final Parcelable.Creator<AutoValue_Community> CREATOR = new Parcelable.Creator<AutoValue_Community>() {
        @Override
        public AutoValue_Community createFromParcel(Parcel in) {
            return new AutoValue_Community(
                    (ch.rentevel.cpvr.Provider) in.readParcelable(Community.class.getClassLoader()));
        }

        @Override
        public AutoValue_Community[] newArray(int size) {
            return new AutoValue_Community[size];
        }
    };
    AutoValue_Community(Provider provider) {
        super(provider);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getProvider(), flags);
    }

    @Override
    public int describeContents() {
        // Zero signals that the contents hold no special objects such as file descriptors.
        return 0;
    }
}
