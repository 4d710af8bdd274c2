/*
 * Wraps one int id as a Parcelable: writeToParcel stores it with writeInt, and CREATOR rebuilds a
 * Bar by reading it back with readInt.
 */
package ch.rentevel.test;

import android.os.Parcel;
import android.os.Parcelable;

public class Bar implements Parcelable {

    private int id;

    public Bar(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "foo:" + id;
    }

    /**
     * Only CREATOR calls this; reads must follow writeToParcel's write order, so any field added
     * later must be written and read at the same position.
     */
    public Bar(final Parcel in) {
        id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
    }

    public static final Creator<Bar> CREATOR = new Creator<Bar>() {
        @Override
        public Bar createFromParcel(final Parcel in) {
            return new Bar(in);
        }

        @Override
        public Bar[] newArray(final int size) {
            return new Bar[size];
        }
    };
}
