/*
 * Holds a broadcast's optional flags, which Jackson reads from JSON through the annotated fields
 * and which Android passes between components as a Parcelable. Each flag is a Boolean, so it has
 * three states: true, false and absent. writeToParcel and the Parcel constructor walk the eleven
 * flags in one fixed order, encoding each as an int through writeBoolean and readBoolean. equals,
 * hashCode and toString cover the same eleven fields. Unknown JSON keys are ignored, and NON_NULL
 * leaves absent flags out of serialized JSON.
 */
package ch.rentevel.broadcasts.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The "flags" object of a broadcast. Every flag is nullable: a flag the server leaves out stays
 * null, and Broadcast treats null as false (except isPlaying, where null means "decide from the
 * clock").
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public final class BroadcastState implements Parcelable {

    /**
     * A parcel is restored through the private constructor, which reads the ints back in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<BroadcastState> CREATOR = new Parcelable.Creator<BroadcastState>() {
        @Override
        public BroadcastState createFromParcel(Parcel in) {
            return new BroadcastState(in);
        }

        @Override
        public BroadcastState[] newArray(int size) {
            return new BroadcastState[size];
        }
    };

    @JsonProperty("is_playing")
    private Boolean playing;
    @JsonProperty("is_downloadable")
    private Boolean downloadable;
    @JsonProperty("is_playable")
    private Boolean playable;
    @JsonProperty("is_replayable")
    private Boolean replayable;
    @JsonProperty("is_replay_range")
    private Boolean replayRange;
    @JsonProperty("is_recordable")
    private Boolean recordable;
    @JsonProperty("is_recorded")
    private Boolean recorded;
    @JsonProperty("is_record_playable")
    private Boolean recordPlayable;
    @JsonProperty("is_watchlisted")
    private Boolean watchlisted;
    @JsonProperty("has_trailer")
    private Boolean trailer;
    @JsonProperty("is_record_purge")
    private Boolean recordPurge;

    /**
     * No-argument constructor for Jackson, which then fills the fields from their annotated keys;
     * any flag missing from the JSON stays null.
     */
    public BroadcastState() {
    }

    /**
     * Read order must match writeToParcel.
     */
    private BroadcastState(Parcel in) {
        playing = readBoolean(in);
        downloadable = readBoolean(in);
        playable = readBoolean(in);
        replayable = readBoolean(in);
        replayRange = readBoolean(in);
        recordable = readBoolean(in);
        recorded = readBoolean(in);
        recordPlayable = readBoolean(in);
        watchlisted = readBoolean(in);
        trailer = readBoolean(in);
        recordPurge = readBoolean(in);
    }

    /**
     * Returns the raw flag, which can be null, so callers must not unbox it straight into a
     * boolean.
     */
    public Boolean isPlaying() {
        return playing;
    }

    public Boolean isDownloadable() {
        return downloadable;
    }

    public Boolean isPlayable() {
        return playable;
    }

    public Boolean isReplayable() {
        return replayable;
    }

    public Boolean isReplayRange() {
        return replayRange;
    }

    public Boolean isRecordable() {
        return recordable;
    }

    public Boolean isRecorded() {
        return recorded;
    }

    public Boolean isRecordPlayable() {
        return recordPlayable;
    }

    public Boolean isWatchlisted() {
        return watchlisted;
    }

    public Boolean hasTrailer() {
        return trailer;
    }

    public Boolean isRecordPurge() {
        return recordPurge;
    }

    /**
     * -1 stands for null, 0 for false and 1 for true.
     */
    private static Boolean readBoolean(Parcel in) {
        int value = in.readInt();
        // Any negative int decodes to null, 1 decodes to true, and every other non-negative value
        // decodes to false; a stray 2, for example, would read as false.
        return value < 0 ? null : value == 1;
    }

    private static void writeBoolean(Parcel dest, Boolean value) {
        dest.writeInt(value == null ? -1 : (value ? 1 : 0));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each call appends one int, so a state takes eleven ints in the parcel. A flag added to
        // one sequence but not the other shifts every flag after it.
        writeBoolean(dest, playing);
        writeBoolean(dest, downloadable);
        writeBoolean(dest, playable);
        writeBoolean(dest, replayable);
        writeBoolean(dest, replayRange);
        writeBoolean(dest, recordable);
        writeBoolean(dest, recorded);
        writeBoolean(dest, recordPlayable);
        writeBoolean(dest, watchlisted);
        writeBoolean(dest, trailer);
        writeBoolean(dest, recordPurge);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BroadcastState)) {
            return false;
        }
        BroadcastState that = (BroadcastState) o;
        // Flags are compared with the null-aware eq, so a null flag equals only another null and
        // never false.
        return eq(playing, that.playing) && eq(downloadable, that.downloadable) && eq(playable, that.playable)
                && eq(replayable, that.replayable) && eq(replayRange, that.replayRange)
                && eq(recordable, that.recordable) && eq(recorded, that.recorded)
                && eq(recordPlayable, that.recordPlayable) && eq(watchlisted, that.watchlisted)
                && eq(trailer, that.trailer) && eq(recordPurge, that.recordPurge);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode runs over the flags in field order, with null elements giving 0, so
        // objects that are equal here have equal hashes.
        Object[] values = {playing, downloadable, playable, replayable, replayRange, recordable, recorded,
                recordPlayable, watchlisted, trailer, recordPurge};
        return java.util.Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        return "BroadcastState{playing=" + playing + ", downloadable=" + downloadable + ", playable=" + playable
                + ", replayable=" + replayable + ", replayRange=" + replayRange + ", recordable=" + recordable
                + ", recorded=" + recorded + ", recordPlayable=" + recordPlayable + ", watchlisted=" + watchlisted
                + ", trailer=" + trailer + ", recordPurge=" + recordPurge + "}";
    }
}
