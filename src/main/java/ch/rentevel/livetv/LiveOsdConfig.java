/*
 * Holds the on-screen control flags for live playback. Permanent visibility, seek, play/pause and
 * shop upsell are public fields that can be changed, and LiveDataSource.getOsdConfig sets the last
 * three according to whether the user pays. Audio selector, cast, details, jump to live and start,
 * more info and recording always report true. By default seek and play/pause are on, the upsell is
 * off, and the controls are not permanently visible.
 */
package ch.rentevel.livetv;

import ch.rentevel.player.osd.OsdConfig;

public class LiveOsdConfig implements OsdConfig {

    /**
     * The setter and getter below wrap this public field, so writing it directly has the same
     * effect.
     */
    public boolean isPermanentlyVisible = false;

    @Override
    public void setAsPermanentlyVisible(boolean permanently) {
        isPermanentlyVisible = permanently;
    }

    @Override
    public boolean isPermanentlyVisible() {
        return isPermanentlyVisible;
    }

    /**
     * These defaults apply until getOsdConfig overwrites them.
     */
    public boolean seekEnabled = true;
    public boolean playPauseEnabled = true;
    public boolean shopUpsellEnabled = false;

    @Override
    public boolean isPlayPauseEnabled() {
        return playPauseEnabled;
    }

    @Override
    public boolean isSeekEnabled() {
        return seekEnabled;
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
    public boolean isRecordingEnabled() {
        return true;
    }
}
