/*
 * Sets up the on-screen playback controls for recordings. Every feature check returns a fixed
 * true, except two: shop upsell and permanent visibility. Shop upsell reads a public field that
 * starts as true and that callers may change directly. Permanent visibility starts as false and
 * changes only through its setter.
 */
package ch.rentevel.pvr;

import ch.rentevel.player.osd.OsdConfig;

public class PvrOsdConfig implements OsdConfig {

    /**
     * Public and mutable. isShopUpsellEnabled returns its current value, so an assignment takes
     * effect on the next query.
     */
    public boolean shopUpsellEnabled = true;

    /**
     * Defaults to false until setAsPermanentlyVisible is called.
     */
    private boolean isPermanentlyVisible;

    @Override
    public void setAsPermanentlyVisible(boolean permanently) {
        isPermanentlyVisible = permanently;
    }

    @Override
    public boolean isPermanentlyVisible() {
        return isPermanentlyVisible;
    }

    @Override
    public boolean isShopUpsellEnabled() {
        return shopUpsellEnabled;
    }

    @Override
    public boolean isAudioSelectorEnabled() {
        return true;
    }

    @Override
    public boolean isCCastEnabled() {
        return true;
    }

    @Override
    public boolean isDetailsEnabled() {
        return true;
    }

    @Override
    public boolean isJumpToStartEnabled() {
        return true;
    }

    @Override
    public boolean isMoreInfoEnabled() {
        return true;
    }

    @Override
    public boolean isJumpToLiveEnabled() {
        return true;
    }

    @Override
    public boolean isPlayPauseEnabled() {
        return true;
    }

    @Override
    public boolean isRecordingEnabled() {
        return true;
    }

    @Override
    public boolean isSeekEnabled() {
        return true;
    }
}
