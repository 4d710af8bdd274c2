/*
 * Sponsored channel model that Jackson fills from JSON and that can be passed through a Parcel.
 * The parcel constructor must read fields in exactly the order writeToParcel writes them: id,
 * slug, name, then logos, categories and videos each behind a presence byte, then tracking.
 * category and language are not parcelled, so they are null after a round trip. getFirstVideo and
 * getCategoryById walk the categories list and require it to be non-null.
 */
package ch.rentevel.sponsored;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import ch.rentevel.RentevelApplication;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class Channel implements Parcelable{
    @JsonProperty("id")
    private int id;

    @JsonProperty("slug")
    private String slug;

    @JsonProperty("name")
    private String name;

    /**
     * The list fields start as empty lists. Only the parcel constructor (presence byte 0) or the
     * setters can make them null.
     */
    @JsonProperty("logos")
    private List<Logo> logos = new ArrayList<>();

    @JsonProperty("category")
    private Category category;

    @JsonProperty("categories")
    private List<Category> categories = new ArrayList<>();

    @JsonProperty("language")
    private String language;

    @JsonProperty("videos")
    private List<Video> videos = new ArrayList<>();

    @JsonProperty("tracking")
    private Tracking tracking;

    @JsonCreator
    public Channel() {
    }

    public Channel(int id, String slug, String name) {
        this.id = id;
        this.slug = slug;
        this.name = name;
    }

    protected Channel(Parcel in) {
        id = in.readInt();
        slug = in.readString();
        name = in.readString();
        // Presence byte 0x01 means a list follows; any other value leaves the field null. This
        // must match writeToParcel.
        if (in.readByte() == 0x01) {
            logos = new ArrayList();
            in.readList(logos, Logo.class.getClassLoader());
        } else {
            logos = null;
        }
        if (in.readByte() == 0x01) {
            categories = new ArrayList();
            in.readList(categories, Category.class.getClassLoader());
        } else {
            categories = null;
        }
        if (in.readByte() == 0x01) {
            videos = new ArrayList();
            in.readList(videos, Video.class.getClassLoader());
        } else {
            videos = null;
        }
        // The writeValue/readValue pair only works if Tracking is a type Parcel can write by
        // value; a null tracking round-trips as null.
        tracking = (Tracking) in.readValue(Tracking.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Logo> getLogos() {
        return logos;
    }

    /**
     * Always reads the logo at index 1, so fewer than two logos throws IndexOutOfBoundsException.
     * In night mode the dark URL is used only when it is non-null; otherwise the regular URL is
     * used.
     */
    public Uri getChannelLogoUri(){

        if(RentevelApplication.isNightModeOn && getLogos().get(1).getDarkUrl()!=null){
            return Uri.parse(getLogos().get(1).getDarkUrl());
        }
        else {
            return Uri.parse(getLogos().get(1).getUrl());
        }
    }

    public List<Category> getCategories() { return categories; }

    void setLogos(List<Logo> logos) {
        this.logos = logos;
    }

    void setCategories(List<Category> categories) { this.categories = categories; }

    public Video getFirstVideo() {
        // Returns the first video of the first category, not an item of the videos field. Returns
        // null when there are no categories or the first one has no videos.
        if (!categories.isEmpty() && !categories.get(0).getVideos().isEmpty()){
            return categories.get(0).getVideos().get(0);
        }
        else {
            return null;
        }
    }

    /**
     * Linear search in which the first matching id wins. With no match it returns a new empty
     * Category instead of null.
     */
    Category getCategoryById(int categoryId) {
        for (Category category : categories) {
            if (category.getId() == categoryId) {
                return category;
            }
        }
        return new Category();
    }

    public void setTracking(Tracking tracking) {
        this.tracking = tracking;
    }

    public String getTrackingCode() {
        // Requires tracking to be set; with null tracking this and getTrackingId throw
        // NullPointerException.
        return tracking.getTrackingCode();
    }

    public String getTrackingId() {
        return tracking.getId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(slug);
        dest.writeString(name);
        if (logos == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(logos);
        }
        if (categories == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(categories);
        }
        if (videos == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(videos);
        }
        // Tracking goes last, matching the final read in the parcel constructor.
        dest.writeValue(tracking);
    }

    List<Video> getVideos() {
        return videos;
    }

    void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances through the parcel constructor.
     */
    public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
