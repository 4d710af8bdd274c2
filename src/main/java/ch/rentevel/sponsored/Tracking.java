/*
 * Holds one tracking entry, an id and a tracking code, that Jackson fills from the JSON keys id
 * and tracking_code while ignoring any other keys, and that can pass through a Parcel.
 * getTrackingCode is package-private, so only this package reads the code.
 */
package ch.rentevel.sponsored;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Tracking implements Parcelable {

    public static final Creator<Tracking> CREATOR = new Creator<Tracking>() {
        @Override
        public Tracking createFromParcel(Parcel in) {
            return new Tracking(in);
        }

        @Override
        public Tracking[] newArray(int size) {
            return new Tracking[size];
        }
    };
    @JsonProperty("id")
    private String id;
    @JsonProperty("tracking_code")
    private String tracking_code;

    public Tracking() {
    }

    public String getId() {
        return id;
    }

    String getTrackingCode() {
        return tracking_code;
    }

    /**
     * Fields are read in the order writeToParcel writes them; a change to one side needs the same
     * change on the other.
     */
    protected Tracking(Parcel in) {
        id = in.readString();
        tracking_code = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tracking_code);
    }

}
