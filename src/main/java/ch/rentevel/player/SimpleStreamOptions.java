/*
 * Holds the stream choices: a quality code, a Dolby flag and a live-or-live-shift string. Quality
 * and Dolby are returned as strings.
 */
package ch.rentevel.player;

public class SimpleStreamOptions {

    private static final int QUALITY_SD = 28;
    private static final int QUALITY_HD = 192;
    private static final int QUALITY_ADAPTIVE = 254;
    private static final int P1 = 1;
    private static final int P2 = 2;
    private static final int P3 = 4;
    private static final int P4 = 8;
    private static final int P5 = 16;
    private static final int P6 = 32;
    private static final int P7 = 64;
    private static final int P8 = 128;
    private static final String TAG = SimpleStreamOptions.class.getSimpleName();
    private int streamQuality;
    private boolean isDolbyEnabled;
    private String liveOrLiveShift;

    /**
     * Returns the stored code in decimal; before setQuality runs the field is 0, so the result is
     * "0".
     */
    public String getVideoQuality() {
        return String.valueOf(streamQuality);
    }

    /**
     * Returns the flag as "1" or "0" instead of a boolean; the default, false, gives "0".
     */
    public String isDolbyEnabled() {
        return (isDolbyEnabled ? "1" : "0");
    }

    void setIsDolbyEnabled(boolean isDolbyEnabled) {
        this.isDolbyEnabled = isDolbyEnabled;
    }

    /**
     * Maps a setting index to a quality code: 2 gives 192, 0 gives 254, and every other value,
     * including 1 and negatives, falls back to 28.
     */
    void setQuality(int i) {
        switch (i) {
            case 2:
                streamQuality = QUALITY_HD;
                break;
            case 0:
                streamQuality = QUALITY_ADAPTIVE;
                break;
            default:
                streamQuality = QUALITY_SD;
                break;
        }
    }

    /**
     * Null until setLiveOrLiveShift is called; the value is stored without any check.
     */
    public String getLiveOrLiveShift() {
        return liveOrLiveShift;
    }

    public void setLiveOrLiveShift(String liveOrLiveShift) {
        this.liveOrLiveShift = liveOrLiveShift;
    }
}
