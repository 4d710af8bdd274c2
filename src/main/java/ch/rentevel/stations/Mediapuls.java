/*
 * Holds a station's id and name from the mediapuls JSON object, built by Jackson through the
 * annotated constructor and passed in Parcels. Both fields are final and set once. equals and
 * hashCode treat a null field as equal to null, and the Parcel format is id followed by name.
 */
package ch.rentevel.stations;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Mediapuls (comScore) identity of a station: the station code and title reported with playback
 * metadata. Read from the station's "mediapuls" object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class Mediapuls implements Parcelable {

    public static final Parcelable.Creator<Mediapuls> CREATOR = new Parcelable.Creator<Mediapuls>() {
        @Override
        public Mediapuls createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString yields id and the
            // second yields name, matching writeToParcel.
            return new Mediapuls(in.readString(), in.readString());
        }

        @Override
        public Mediapuls[] newArray(int size) {
            return new Mediapuls[size];
        }
    };

    private final String id;
    private final String name;

    @JsonCreator
    public Mediapuls(@JsonProperty("id") String id, @JsonProperty("name") String name) {
        this.id = id;
        this.name = name;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Mediapuls)) {
            return false;
        }
        Mediapuls that = (Mediapuls) o;
        return (id == null ? that.id == null : id.equals(that.id))
                && (name == null ? that.name == null : name.equals(that.name));
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-and-XOR scheme as the station values. A null field contributes 0,
        // which keeps the hash consistent with equals.
        int h = 1;
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Mediapuls{id=" + id + ", name=" + name + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
