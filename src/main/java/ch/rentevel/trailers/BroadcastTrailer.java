/*
 * Describes one trailer attached to a broadcast: video id, language, duration, position and
 * subtitle. Jackson fills the fields from the snake-case JSON keys through the no-argument
 * constructor. The Parcel constructor reads the same five fields back in the order writeToParcel
 * writes them.
 */
package ch.rentevel.trailers;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.VisibleForTesting;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class BroadcastTrailer implements Parcelable {

    public long getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public long getDuration() {
        return duration;
    }

    public static final Creator<BroadcastTrailer> CREATOR = new Creator<BroadcastTrailer>() {
        @Override
        public BroadcastTrailer createFromParcel(Parcel in) {
            return new BroadcastTrailer(in);
        }

        @Override
        public BroadcastTrailer[] newArray(int size) {
            return new BroadcastTrailer[size];
        }
    };

    @JsonProperty("video_id")
    private long id;
    @JsonProperty("language")
    private String language;
    @JsonProperty("duration")
    private long duration;
    @JsonProperty("position")
    private short position;
    @JsonProperty("subtitle")
    private String subtitle;

    @JsonCreator
    public BroadcastTrailer() {
        //needed for json parsing
    }

    /**
     * Builds an instance with only the id set; the other fields keep their defaults, null for
     * strings and zero for numbers.
     */
    @VisibleForTesting
    public BroadcastTrailer(long id) {
        this.id = id;
    }

    private BroadcastTrailer(Parcel in) {
        id = in.readLong();
        language = in.readString();
        duration = in.readLong();
        // The short is written as an int, so reading narrows it back; the value fits because it
        // began as a short.
        position = (short) in.readInt();
        subtitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(language);
        dest.writeLong(duration);
        // The order here must match the Parcel constructor field for field, or every later read is
        // shifted.
        dest.writeInt(position);
        dest.writeString(subtitle);
    }
}
