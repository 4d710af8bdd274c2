/*
 * Tells the player's on-screen display which controls to offer for sponsored videos: seeking, jump
 * to start, play/pause, details, more info and CCast are on, while audio selection, jump to live,
 * recording and shop upsell are off. Only the permanent-visibility flag can change, and it starts
 * false.
 */
package ch.rentevel.sponsored;

import ch.rentevel.player.osd.OsdConfig;

public class SponsoredOsdConfig implements OsdConfig {

    /**
     * Defaults to false, so each config from SponsoredDataSource.getOsdConfig starts not
     * permanently visible.
     */
    private boolean isPermanentlyVisible;

    @Override
    public void setAsPermanentlyVisible(boolean isPermanentlyVisible) {
        this.isPermanentlyVisible = isPermanentlyVisible;
    }

    @Override
    public boolean isPermanentlyVisible() {
        return isPermanentlyVisible;
    }

    @Override
    public boolean isAudioSelectorEnabled() {
        return false;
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
        return false;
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
    public boolean isPlayPauseEnabled() {
        return true;
    }

    @Override
    public boolean isRecordingEnabled() {
        return false;
    }

    @Override
    public boolean isSeekEnabled() {
        return true;
    }

    @Override
    public boolean isShopUpsellEnabled() {
        return false;
    }
}
