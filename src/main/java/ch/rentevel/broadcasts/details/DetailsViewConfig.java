/*
 * Holds the set of flags that decide which actions and sections a broadcast details screen shows,
 * and how its broadcast should be loaded (recording or offline). Callers start from create(),
 * which leaves every flag false, and chain the enable or set methods, each of which returns this.
 * disableAllActions resets every flag. The whole object can be passed through a Parcel:
 * writeToParcel and the Parcel constructor move the nine flags one byte each, in the same fixed
 * order.
 */
package ch.rentevel.broadcasts.details;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailsViewConfig implements Parcelable {

    /**
     * All nine flags start as false. The enable methods can only set their button flags to true,
     * so disableAllActions is the only way back to false.
     */
    private boolean isPlayButtonEnabled;
    private boolean isRecordButtonEnabled;
    private boolean isShowCrewMembersEnabled;
    private boolean isWatchlistButtonEnabled;
    private boolean isDownloadButtonEnabled;
    private boolean isCommunityButtonEnabled;
    private boolean isTrailerEnabled;
    private boolean isRecording;
    private boolean isOfflineMode;

    public DetailsViewConfig() {}

    /**
     * Same as the no-arg constructor, but reads better at the start of a call chain such as
     * create().enablePlayAction().setIsRecording(true).
     */
    public static DetailsViewConfig create() {
        return new DetailsViewConfig();
    }

    /**
     * Unlike the enable methods, this setter and setIsOfflineMode take the value, so they can also
     * clear their flag.
     */
    public DetailsViewConfig setIsRecording(boolean isRecording){
        this.isRecording = isRecording;
        return this;
    }

    public DetailsViewConfig setIsOfflineMode(boolean isOfflineMode){
        this.isOfflineMode = isOfflineMode;
        return this;
    }

    public DetailsViewConfig showCrewMembers(){
        isShowCrewMembersEnabled = true;
        return this;
    }

    public DetailsViewConfig enableWatchlistAction(){
        isWatchlistButtonEnabled = true;
        return this;
    }

    public DetailsViewConfig enableRecordAction() {
        isRecordButtonEnabled = true;
        return this;
    }

    public DetailsViewConfig enableDownloadAction() {
        isDownloadButtonEnabled = true;
        return this;
    }

    public DetailsViewConfig enableCommunityAction() {
        isCommunityButtonEnabled = true;
        return this;
    }
    public DetailsViewConfig enablePlayAction() {
        isPlayButtonEnabled = true;
        return this;
    }


    public DetailsViewConfig enableTrailer() {
        isTrailerEnabled = true;
        return this;
    }

    public boolean isDownloadButtonEnabled() {
        return isDownloadButtonEnabled;
    }

    public boolean isPlayButtonEnabled() {
        return isPlayButtonEnabled;
    }

    public boolean isRecordButtonEnabled() {
        return isRecordButtonEnabled;
    }

    /**
     * The getter's name differs from the field it reads, isShowCrewMembersEnabled, which
     * showCrewMembers sets.
     */
    public boolean isCrewMembersEnabled() {
        return isShowCrewMembersEnabled;
    }

    public boolean isWatchlistButtonEnabled(){
        return  isWatchlistButtonEnabled;
    }

    public boolean isTrailerEnabled() {
        return isTrailerEnabled;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel content holds no file descriptors; only plain bytes are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean becomes one byte, 1 for true and 0 for false. The order of these nine
        // writes is the wire format: the Parcel constructor reads them back in exactly this order,
        // so adding, removing or moving a flag must change both places together.
        dest.writeByte(this.isPlayButtonEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRecordButtonEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowCrewMembersEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isWatchlistButtonEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDownloadButtonEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCommunityButtonEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTrailerEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRecording ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOfflineMode ? (byte) 1 : (byte) 0);
    }


    /**
     * Any non-zero byte reads as true. The reads must follow the write order of writeToParcel; a
     * mismatch would silently assign each value to the wrong flag.
     */
    protected DetailsViewConfig(Parcel in) {
        this.isPlayButtonEnabled = in.readByte() != 0;
        this.isRecordButtonEnabled = in.readByte() != 0;
        this.isShowCrewMembersEnabled = in.readByte() != 0;
        this.isWatchlistButtonEnabled = in.readByte() != 0;
        this.isDownloadButtonEnabled = in.readByte() != 0;
        this.isCommunityButtonEnabled = in.readByte() != 0;
        this.isTrailerEnabled = in.readByte() != 0;
        this.isRecording = in.readByte() != 0;
        this.isOfflineMode = in.readByte() != 0;
    }

    /**
     * The Parcelable contract needs a public static CREATOR; the platform uses it to rebuild
     * instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<DetailsViewConfig> CREATOR = new Parcelable.Creator<DetailsViewConfig>() {
        @Override
        public DetailsViewConfig createFromParcel(Parcel source) {
            return new DetailsViewConfig(source);
        }

        @Override
        public DetailsViewConfig[] newArray(int size) {
            return new DetailsViewConfig[size];
        }
    };

    /**
     * Clears the recording and offline-mode flags as well as the button flags, so afterwards the
     * object equals a fresh create(). For example,
     * create().enableRecordAction().setIsOfflineMode(true).disableAllActions().enablePlayAction()
     * leaves only isPlayButtonEnabled true.
     */
    public DetailsViewConfig disableAllActions() {
        isPlayButtonEnabled = false;
        isRecordButtonEnabled = false;
        isShowCrewMembersEnabled = false;
        isWatchlistButtonEnabled = false;
        isDownloadButtonEnabled = false;
        isCommunityButtonEnabled = false;
        isTrailerEnabled = false;
        isRecording = false;
        isOfflineMode = false;
        return this;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public boolean isOfflineMode() {
        return isOfflineMode;
    }

    public boolean isCommunityButtonEnabled() {
        return isCommunityButtonEnabled;
    }
}
