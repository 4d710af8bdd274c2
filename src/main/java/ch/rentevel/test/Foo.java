/*
 * Holds one int id as a Parcelable, so TestStep1Activity can put a Foo in a nested Bundle and read
 * it back once the Intent has been unparcelled.
 */
package ch.rentevel.test;

import android.os.Parcel;
import android.os.Parcelable;

public class Foo implements Parcelable {

    private int id;

    public Foo(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "foo:" + id;
    }

    /**
     * Reads in the same order writeToParcel writes, which here is the single id, so Foo(555) comes
     * back with id 555.
     */
    public Foo(final Parcel in) {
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

    public static final Creator<Foo> CREATOR = new Creator<Foo>() {
        @Override
        public Foo createFromParcel(final Parcel in) {
            return new Foo(in);
        }

        @Override
        public Foo[] newArray(final int size) {
            return new Foo[size];
        }
    };
}
