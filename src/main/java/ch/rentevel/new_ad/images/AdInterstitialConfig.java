/*
 * Interstitial ad configuration that is always enabled, with the same device-dependent sizes as
 * the banner config (one 768x90 size on tablets; a 320x50 banner then a 300x250 rectangle on
 * phones) and a 30-second refresh interval.
 */
package ch.rentevel.new_ad.images;

import ch.rentevel.utilities.DeviceUtil;

import com.google.android.gms.ads.AdSize;

public class AdInterstitialConfig extends AdConfig {

    private static final int PHONE_WIDTH = 320;
    private static final int PHONE_HEIGHT = 50;
    private static final int TABLET_WIDTH = 768;
    private static final int TABLET_HEIGHT = 90;


    public AdInterstitialConfig() {
        super();

        if (DeviceUtil.isTabletDevice()) {
            setGoogleAdSizes(new AdSize[]{tabletBanner()});
        } else {
            setGoogleAdSizes(new AdSize[]{banner(), rectangle()});
        }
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
    public boolean adEnabledByServer() {
        // No flag is taken, so AdViewWrapper.loadAd never skips for this config.
        return true;
    }

    @Override
    public long getRefreshThreshold() {
        return 1000 * 30;
    }

}
