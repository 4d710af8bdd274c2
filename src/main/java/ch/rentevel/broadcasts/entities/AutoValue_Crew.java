/*
 * Parcels a crew as four Person lists (actors, host, script, director). The writer and the CREATOR
 * handle them in the same fixed order.
 */
package ch.rentevel.broadcasts.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_Crew extends $AutoValue_Crew {

    public static final Parcelable.Creator<AutoValue_Crew> CREATOR = new Parcelable.Creator<AutoValue_Crew>() {
        @Override
        public AutoValue_Crew createFromParcel(Parcel in) {
            // The four lists are read back in the order writeToParcel wrote them. Each Person
            // element is resolved through the Crew class loader.
            return new AutoValue_Crew(in.readArrayList(Crew.class.getClassLoader()),
                    in.readArrayList(Crew.class.getClassLoader()),
                    in.readArrayList(Crew.class.getClassLoader()),
                    in.readArrayList(Crew.class.getClassLoader()));
        }

        @Override
        public AutoValue_Crew[] newArray(int size) {
            return new AutoValue_Crew[size];
        }
    };

    AutoValue_Crew(List<Person> actors, List<Person> host, List<Person> script, List<Person> director) {
        super(actors, host, script, director);
    }

    @Override

    public void writeToParcel(Parcel dest, int flags) {
        // The lists are written without null markers. Reordering these calls without also
        // reordering the CREATOR's reads would swap the roles.
        dest.writeList(getActors());
        dest.writeList(getHost());
        dest.writeList(getScript());
        dest.writeList(getDirector());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
