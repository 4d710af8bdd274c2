package ch.rentevel.player.osd;

/**
 * Which on-screen controls a data source allows for its playable items.
 */
public interface OsdConfig {

    /**
     * A permanently visible OSD does not hide itself after inactivity.
     */
    void setAsPermanentlyVisible(boolean permanently);

    boolean isPermanentlyVisible();

    boolean isPlayPauseEnabled();

    boolean isSeekEnabled();

    /**
     * Shows the shop upsell block instead of the seek controls.
     */
    boolean isShopUpsellEnabled();

    boolean isAudioSelectorEnabled();

    boolean isCCastEnabled();

    boolean isDetailsEnabled();

    boolean isJumpToLiveEnabled();

    boolean isJumpToStartEnabled();

    /**
     * The "what's on now" modal.
     */
    boolean isMoreInfoEnabled();

    boolean isRecordingEnabled();
}
