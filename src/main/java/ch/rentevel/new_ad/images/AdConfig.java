/*
 * Base for ad placement settings: subclasses supply the size list, the enabled flag and the
 * refresh interval, while this class builds the language-specific ad unit id and reports the first
 * size as the ad view's dimensions in dp.
 */
package ch.rentevel.new_ad.images;

import com.google.android.gms.ads.AdSize;

import java.util.Locale;

public abstract class AdConfig {

    /**
     * 30 000 ms, shared with subclasses that return it from getRefreshThreshold.
     */
    protected static final int AD_REFRESH_THRESHOLD = 1000*30;
    private static final String UNIT_ID = "/00000000/AD_UNIT_ID_PLACEHOLDER/{language}_AD_UNIT_PLACEHOLDER";

    private static final String TEST_DEVICE_MD5_HASH_NEXUS5 = "4BF3E96C224E85BE91E8FBAFC22B10E8";
    private static final String TEST_DEVICE_MD5_HASH_NEXUS_5X = "4BF3E96C224E85BE91E8FBAFC22B10E8";
    private static final String TEST_DEVICE_MD5_HASH_SONY_Z3 = "8222E86F3F144679DE83D85265B24F79";


    protected AdSize[] googleAdSizes;

    public void setGoogleAdSizes(AdSize[] googleAdSizes) {
        this.googleAdSizes = googleAdSizes;
    }

    public String getUnitIdBasedOnLanguage() {
        // Replaces the {language} token with the upper-cased default locale language, e.g. "de"
        // becomes "DE".
        return UNIT_ID.replace("{language}", Locale.getDefault().getLanguage().toUpperCase());
    }

    public String getTestDeviceId() {
        return TEST_DEVICE_MD5_HASH_NEXUS5;
    }

    public AdSize[] getGoogleAdSizes() {
        return googleAdSizes;
    }

    public abstract boolean adEnabledByServer();

    /**
     * Requires setGoogleAdSizes to have been called with a non-empty array; only the first size
     * counts.
     */
    public int getAdViewHeight() {
        return googleAdSizes[0].getHeight();
    }

    public int getAdViewWidth() {
        return googleAdSizes[0].getWidth();
    }

    public abstract long getRefreshThreshold();

}
