/*
 * Holds a pair of logo URLs that Jackson reads from JSON and that Android passes between
 * components as a Parcel. Jackson fills the fields through the empty constructor. CREATOR rebuilds
 * an instance by reading the two strings in the order writeToParcel wrote them.
 */
package ch.rentevel.sponsored;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One logo of a sponsored channel, with an optional variant for dark backgrounds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Logo implements Parcelable {

    public static final Parcelable.Creator<Logo> CREATOR = new Parcelable.Creator<Logo>() {
        @Override
        public Logo createFromParcel(Parcel in) {
            return new Logo(in);
        }

        @Override
        public Logo[] newArray(int size) {
            return new Logo[size];
        }
    };

    @JsonProperty("url")
    private String url;

    @JsonProperty("dark_url")
    private String darkUrl;

    /**
     * Jackson creates the object here and then sets the annotated private fields directly. JSON
     * keys other than url and dark_url are ignored.
     */
    @JsonCreator
    public Logo() {
    }

    public Logo(String url, String darkUrl) {
        this.url = url;
        this.darkUrl = darkUrl;
    }

    /**
     * Read order matches writeToParcel: url, darkUrl.
     */
    protected Logo(Parcel in) {
        url = in.readString();
        darkUrl = in.readString();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Null when the logo has no dark variant.
     */
    public String getDarkUrl() {
        return darkUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If these two writes are reordered, the reads in Logo(Parcel) must be reordered to match,
        // or url and darkUrl swap on the receiving side.
        dest.writeString(url);
        dest.writeString(darkUrl);
    }
}
