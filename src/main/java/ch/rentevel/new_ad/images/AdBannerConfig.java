/*
 * Banner ad configuration whose enabled flag comes from the constructor and whose sizes depend on
 * the device type: tablets get one 768x90 size, phones a 320x50 banner and a 300x250 rectangle.
 */
package ch.rentevel.new_ad.images;

import ch.rentevel.utilities.DeviceUtil;

import com.google.android.gms.ads.AdSize;

public class AdBannerConfig extends AdConfig {

    private static final int PHONE_WIDTH = 320;
    private static final int PHONE_HEIGHT = 50;
    private static final int TABLET_WIDTH = 768;
    private static final int TABLET_HEIGHT = 90;

    private boolean enabled;

    public AdBannerConfig(boolean showAds) {
        super();

        enabled = showAds;

        // Order matters: AdConfig reports the first entry as the view size, so on phones the view
        // is sized 320x50 before an ad loads.
        if (DeviceUtil.isTabletDevice()) {
            setGoogleAdSizes(new AdSize[]{tabletBanner()});
        } else {
            setGoogleAdSizes(new AdSize[]{banner(), rectangle()});
        }
    }

    @Override
    public boolean adEnabledByServer() {
        return enabled;
    }

    private AdSize banner() {
        return new AdSize(PHONE_WIDTH, PHONE_HEIGHT);
    }

    private AdSize rectangle() {
        return new AdSize(300, 250);
    }

    private AdSize tabletBanner() {
        return new AdSize(TABLET_WIDTH, TABLET_HEIGHT);
    }

    @Override
    public long getRefreshThreshold() {
        // 30 seconds in milliseconds, equal to AD_REFRESH_THRESHOLD.
        return 1000 * 30;
    }
}
