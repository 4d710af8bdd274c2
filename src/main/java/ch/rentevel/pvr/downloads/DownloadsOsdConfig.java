/*
 * Fixed on-screen display settings for playing downloaded recordings. Play/pause, seek, details,
 * more info and recording controls are on, while audio selection, casting, jump to live or start
 * and shop upsell are off. Only permanent visibility can change; it is held in one flag that
 * starts false until setAsPermanentlyVisible is called.
 */
package ch.rentevel.pvr.downloads;

import ch.rentevel.player.osd.OsdConfig;

public class DownloadsOsdConfig implements OsdConfig {

	private boolean isPermanentlyVisible;

	@Override
	public void setAsPermanentlyVisible(boolean visible) {
		isPermanentlyVisible = visible;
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
		return false;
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

	@Override
	public boolean isShopUpsellEnabled() {
		return false;
	}
}
