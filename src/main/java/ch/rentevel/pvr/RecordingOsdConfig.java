/*
 * Fixes which player controls a recording offers: jump to start and jump to live are off, and
 * every other control returns true. Only permanent visibility and the shop upsell can change, and
 * RecordingDataSource sets shopUpsellEnabled to false for paying users.
 */
package ch.rentevel.pvr;

import ch.rentevel.player.osd.OsdConfig;

public class RecordingOsdConfig implements OsdConfig {

  private boolean isPermanentlyVisible;
  /**
   * Public and true by default, so a config that RecordingDataSource has not adjusted shows the
   * upsell.
   */
  public boolean shopUpsellEnabled = true;

  @Override
  public boolean isPlayPauseEnabled() {
    return true;
  }

  @Override
  public boolean isSeekEnabled() {
    return true;
  }

  @Override
  public boolean isJumpToStartEnabled() {
    return false;
  }

  @Override
  public boolean isJumpToLiveEnabled() {
    return false;
  }

  @Override
  public boolean isAudioSelectorEnabled() {
    return true;
  }

  @Override
  public boolean isRecordingEnabled() {
    return true;
  }

  @Override
  public boolean isDetailsEnabled() {
    return true;
  }

  @Override
  public boolean isMoreInfoEnabled() {
    return true;
  }

  @Override
  public void setAsPermanentlyVisible(boolean permanentlyVisible) {
    isPermanentlyVisible = permanentlyVisible;
  }

  @Override
  public boolean isPermanentlyVisible() {
    return isPermanentlyVisible;
  }

  @Override
  public boolean isCCastEnabled() {
    return true;
  }

  @Override
  public boolean isShopUpsellEnabled() {
    return shopUpsellEnabled;
  }
}
