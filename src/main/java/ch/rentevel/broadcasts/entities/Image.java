/*
 * Immutable image record that Jackson creates through the annotated constructor and writes back
 * through the annotated getters, leaving out null fields. getUrl joins basePath, a size and hash
 * into a JPEG URL. The Parcelable code writes and reads the four strings in one fixed order, and
 * equals and hashCode use the same four fields.
 */
package ch.rentevel.broadcasts.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Broadcast image as the API sends it (primary_image, preview_image, images, rentevel_images).
 * The URL of one size is built from the base path, the size token and the hash, as in
 * BroadcastImage.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public final class Image implements Parcelable {

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            // Read order matches writeToParcel: basePath, hash, title, source.
            return new Image(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    private final String basePath;
    private final String hash;
    private final String title;
    private final String source;

    /**
     * Every field is optional here: any value missing from the JSON arrives as null and is stored
     * as it is.
     */
    @JsonCreator
    public Image(@JsonProperty("base_path") String basePath,
                 @JsonProperty("hash") String hash,
                 @JsonProperty("title") String title,
                 @JsonProperty("source") String source) {
        this.basePath = basePath;
        this.hash = hash;
        this.title = title;
        this.source = source;
    }

    /**
     * No separator is added before the size, so basePath must end with one. For example, basePath
     * "img/", size "teleboyteaser1" and hash "ab12" give "img/teleboyteaser1/ab12.jpg".
     */
    public String getUrl(@BroadcastImage.Sizes String size) {
        return basePath + size + "/" + hash + ".jpg";
    }

    @JsonProperty("base_path")
    public String getBasePath() {
        return basePath;
    }

    @JsonProperty("hash")
    public String getHash() {
        return hash;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("source")
    public String getSource() {
        return source;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Image)) {
            return false;
        }
        Image that = (Image) o;
        // All four fields count, so two images with the same URL but a different title or source
        // are not equal.
        return eq(basePath, that.basePath) && eq(hash, that.hash) && eq(title, that.title) && eq(source, that.source);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        int h = 1;
        // Multiplication binds tighter than ^, so each line is (h * 1000003) XOR one field's hash,
        // with null giving 0. The fields go in the same order that equals compares them.
        h = h * 1000003 ^ (basePath == null ? 0 : basePath.hashCode());
        h = h * 1000003 ^ (hash == null ? 0 : hash.hashCode());
        h = h * 1000003 ^ (title == null ? 0 : title.hashCode());
        h = h * 1000003 ^ (source == null ? 0 : source.hashCode());
        return h;
    }

    @Override
    public String toString() {
        return "Image{basePath=" + basePath + ", hash=" + hash + ", title=" + title + ", source=" + source + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString gives it back, so null fields survive the
        // round trip; CREATOR reads the strings in this same order.
        dest.writeString(basePath);
        dest.writeString(hash);
        dest.writeString(title);
        dest.writeString(source);
    }
}
