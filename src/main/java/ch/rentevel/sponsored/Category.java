/*
 * A sponsored channel's category, built either by Jackson from id, name and tracking or through
 * the constructors, and moved between Android components as a Parcelable. Videos are not read from
 * the JSON fields here; they come in through addVideo or from a parcel. Parceling writes and reads
 * the fields in the same fixed order: id, name, tracking, videos.
 */
package ch.rentevel.sponsored;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of a sponsored channel with the videos that belong to it. The video list is never
 * null, and getVideos returns the list itself.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Category implements Parcelable {

    /**
     * Android looks up this static field by name to rebuild categories from a parcel.
     */
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @JsonProperty("id")
    private int id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("tracking")
    private Tracking tracking;

    /**
     * Final and created empty, so the list is never null; readList and addVideo only append to it.
     */
    private final List<Video> videos = new ArrayList<>();

    /**
     * Jackson uses the empty constructor and then sets the annotated fields.
     */
    @JsonCreator
    public Category() {
    }

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Read order matches writeToParcel: id, name, tracking, videos.
     */
    protected Category(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // readValue reads the type tag that writeValue wrote, so a null tracking comes back as
        // null.
        tracking = (Tracking) in.readValue(Tracking.class.getClassLoader());
        // The list read from the parcel is appended to the empty final list.
        in.readList(videos, Video.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list: a caller that changes it changes this category.
     */
    public List<Video> getVideos() {
        return videos;
    }

    public void addVideo(Video video) {
        videos.add(video);
    }

    public void setTracking(Tracking tracking) {
        this.tracking = tracking;
    }

    /**
     * Null when the category carries no tracking data.
     */
    public String getTrackingId() {
        return tracking != null ? tracking.getId() : null;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeValue(tracking);
        // The videos go last, as the parcel constructor reads them last; changing either order
        // breaks unparceling.
        dest.writeList(videos);
    }
}
