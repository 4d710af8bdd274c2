/*
 * Carries one video's ids, titles, URLs, images and tracking data from JSON into the app and
 * across Parcels. Jackson builds it through the empty constructor and the annotated fields. The
 * full constructor builds it in code, and the protected Parcel constructor reverses writeToParcel
 * field by field. Only url can change after construction, through setUrl. getTrackingId hides the
 * Tracking object and exposes only its id.
 */
package ch.rentevel.sponsored;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A video of a sponsored channel. The plain URL is replaced by the stream URL once the stream has
 * been fetched (SponsoredDataSource).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Video implements Parcelable {

    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @JsonProperty("id")
    private int id;

    /**
     * This field has no JSON key, so a Video read by Jackson keeps categoryId at 0. Only the full
     * constructor and the Parcel path set it.
     */
    private int categoryId;

    @JsonProperty("slug")
    private String slug;

    @JsonProperty("title")
    private String title;

    @JsonProperty("subtitle")
    private String subtitle;

    @JsonProperty("url")
    private String url;

    @JsonProperty("high_definition_url")
    private String hdUrl;

    @JsonProperty("preview_image")
    private String previewImage;

    @JsonProperty("background_image")
    private String backgroundImage;

    @JsonProperty("tracking")
    private Tracking tracking;

    /**
     * Jackson creates the object with this constructor and then sets the annotated private fields
     * directly. Unknown JSON keys are ignored.
     */
    @JsonCreator
    public Video() {
    }

    /**
     * Builds a complete Video in code, including categoryId, which the JSON path never sets.
     */
    public Video(int id, int categoryId, String slug, String title, String subtitle, String url, String hdUrl,
                 String previewImage, String backgroundImage, Tracking tracking) {
        this.id = id;
        this.categoryId = categoryId;
        this.slug = slug;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.hdUrl = hdUrl;
        this.previewImage = previewImage;
        this.backgroundImage = backgroundImage;
        this.tracking = tracking;
    }

    /**
     * Read order matches writeToParcel.
     */
    protected Video(Parcel in) {
        id = in.readInt();
        categoryId = in.readInt();
        slug = in.readString();
        title = in.readString();
        subtitle = in.readString();
        url = in.readString();
        hdUrl = in.readString();
        previewImage = in.readString();
        backgroundImage = in.readString();
        // Reads back whatever writeValue wrote, null included. The class loader lets the reader
        // resolve the Tracking class.
        tracking = (Tracking) in.readValue(Tracking.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Replaces url in place, so getUrl returns the new value afterwards. hdUrl keeps the value it
     * was read with.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getHdUrl() {
        return hdUrl;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * Null when the video carries no tracking data.
     */
    public String getTrackingId() {
        return tracking != null ? tracking.getId() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes must stay in the order the Parcel constructor reads them: two ints, seven
        // strings, then the tracking value.
        dest.writeInt(id);
        dest.writeInt(categoryId);
        dest.writeString(slug);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(url);
        dest.writeString(hdUrl);
        dest.writeString(previewImage);
        dest.writeString(backgroundImage);
        // writeValue accepts null, so a missing tracking object survives the round trip.
        dest.writeValue(tracking);
    }
}
