/*
 * Wideboard ad configuration enabled by the constructor flag, using one 320x160 size on tablets
 * and phones alike and the shared 30-second refresh threshold from AdConfig.
 */
package ch.rentevel.new_ad.images;

import ch.rentevel.utilities.DeviceUtil;

import com.google.android.gms.ads.AdSize;

public class AdWideboardConfig extends AdConfig {

        private static final int PHONE_WIDTH = 320;
        private static final int PHONE_HEIGHT = 160;
        private static final int TABLET_WIDTH = 320;
        private static final int TABLET_HEIGHT = 160;

        private final boolean enabled;

        public AdWideboardConfig(boolean showAds) {
            super();

            enabled = showAds;

            // Both branches produce 320x160 because the tablet and phone constants match.
            if (DeviceUtil.isTabletDevice()) {
                setGoogleAdSizes(new AdSize[]{new AdSize(TABLET_WIDTH, TABLET_HEIGHT)});
            } else {
                setGoogleAdSizes(new AdSize[]{new AdSize(PHONE_WIDTH, PHONE_HEIGHT)});
            }
        }

        @Override
        public boolean adEnabledByServer() {
            return enabled;
        }

        @Override
        public long getRefreshThreshold() {
            return AD_REFRESH_THRESHOLD;
        }
}
