/*
 * Adds Android Parcel support to the heartbeat value. writeToParcel writes the fields in a fixed
 * order, and CREATOR reads them back in that same order. Each nullable field is preceded by an int
 * flag, 0 for present and 1 for null, so reading must mirror writing exactly.
 */
package ch.rentevel.home.heartbeat;

import android.os.Parcel;
import android.os.Parcelable;

import ch.rentevel.broadcasts.entities.Broadcast;

final class AutoValue_Heartbeat extends $AutoValue_Heartbeat {
    public static final Parcelable.Creator<AutoValue_Heartbeat> CREATOR = new Parcelable.Creator<AutoValue_Heartbeat>() {
        @Override
        public AutoValue_Heartbeat createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, matching the write order, and each flag read
            // decides whether the next value is read; the broadcast is loaded with Heartbeat's
            // class loader.
            return new AutoValue_Heartbeat(
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? Long.valueOf(in.readLong()) : null,
                    in.readInt(),
                    in.readInt() == 0 ? in.readString() : null,
                    (Broadcast) in.readParcelable(Heartbeat.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_Heartbeat[] newArray(int size) {
            return new AutoValue_Heartbeat[size];
        }
    };

    AutoValue_Heartbeat(String date, Long broadcastId, int position, String type, Broadcast broadcast) {
        super(date, broadcastId, position, type, broadcast);
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (date() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(date());
        }
        if (broadcastId() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeLong(broadcastId());
        }
        // Position is a primitive and is always written, so it carries no null flag.
        parcel.writeInt(position());
        if (type() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(type());
        }
        // The broadcast is nested as its own Parcelable, and the caller's flags are passed on.
        parcel.writeParcelable(broadcast(), i);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
