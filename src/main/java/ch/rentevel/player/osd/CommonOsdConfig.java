/*
 * Supplies a default OSD feature set in which most controls are reported as enabled. Permanent
 * visibility and shop upsell are the two values held as mutable state: the first is set through
 * setAsPermanentlyVisible, the second is a public field that starts at true.
 */
package ch.rentevel.player.osd;

public class CommonOsdConfig implements OsdConfig {
    private static final String TAG = CommonOsdConfig.class.getSimpleName();

    private boolean isPermanentlyVisible;
    /**
     * Public and writable, so callers can switch upsell off directly; isShopUpsellEnabled returns
     * it as is.
     */
    public boolean shopUpsellEnabled = true;

    @Override
    public void setAsPermanentlyVisible(boolean permanentlyVisible) {
        isPermanentlyVisible = permanentlyVisible;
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
    public boolean isJumpToLiveEnabled() {
        // Jump-to-live and jump-to-start are the only fixed features this config reports as off.
        return false;
    }

    @Override
    public boolean isJumpToStartEnabled() {
        return false;
    }

    @Override
    public boolean isMoreInfoEnabled() {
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
