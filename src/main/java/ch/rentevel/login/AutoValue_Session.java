/*
 * Makes Session parcelable. writeToParcel writes id, timestamp and ttl in that order, and CREATOR
 * reads them back in the same order into a new instance.
 */
package ch.rentevel.login;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Session extends $AutoValue_Session {
    public static final Parcelable.Creator<AutoValue_Session> CREATOR = new Parcelable.Creator<AutoValue_Session>() {
        @Override
        public AutoValue_Session createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the reads follow the write order.
            // Reordering either side would swap timestamp and ttl unnoticed.
            return new AutoValue_Session(in.readString(), in.readLong(), in.readLong());
        }

        @Override
        public AutoValue_Session[] newArray(int size) {
            return new AutoValue_Session[size];
        }
    };

    AutoValue_Session(String id, long timestamp, long ttl) {
        super(id, timestamp, ttl);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id());
        dest.writeLong(timestamp());
        dest.writeLong(ttl());
    }

    @Override
    public int describeContents() {
        // Zero: the parcel carries no file descriptors.
        return 0;
    }

}
