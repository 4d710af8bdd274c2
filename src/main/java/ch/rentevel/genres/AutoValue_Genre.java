/*
 * Adds Parcel support to the genre value. writeToParcel writes the fields in a fixed order, and
 * CREATOR reads them back in exactly that order into the constructor, so both sides must change
 * together. Nested sub-genres travel as a list and are restored with Genre's class loader.
 */
package ch.rentevel.genres;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;

final class AutoValue_Genre extends $AutoValue_Genre {

    public static final Parcelable.Creator<AutoValue_Genre> CREATOR = new Parcelable.Creator<AutoValue_Genre>() {
        @Override
        public AutoValue_Genre createFromParcel(Parcel in) {
            // The reads must follow the write order: long, five strings, int, list. Genre's class
            // loader is passed so that the list elements can be recreated.
            return new AutoValue_Genre(in.readLong(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(),
                    in.readArrayList(Genre.class.getClassLoader()));
        }

        @Override
        public AutoValue_Genre[] newArray(int size) {
            return new AutoValue_Genre[size];
        }
    };

    AutoValue_Genre(long id, String nameEn, String nameDe, String nameIt, String nameFr, String description, int sort, @Nullable List<Genre> subGenres) {
        super(id, nameEn, nameDe, nameIt, nameFr, description, sort, subGenres);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeString(getNameEn());
        dest.writeString(getNameDe());
        dest.writeString(getNameIt());
        dest.writeString(getNameFr());
        dest.writeString(getDescription());
        dest.writeInt(getSort());
        dest.writeList(getSubGenres());
    }
}
