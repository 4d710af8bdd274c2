/*
 * Holds the common fields of an item the player can show and exposes them through the PlayableItem
 * getters. Subclasses fill the protected fields, usually in their constructors. Only the type and
 * broadcast can be changed later through setters.
 */
package ch.rentevel.player;

import android.net.Uri;

import androidx.annotation.NonNull;

import ch.rentevel.broadcasts.entities.Broadcast;

import java.util.Date;

public abstract class AbstractPlayableItem implements PlayableItem {
	protected long id;
	protected String title;
	protected String subtitle;
	protected long duration;
	protected Uri stationLogoUri;
	protected boolean hasCaption;
	protected boolean isDualAudio;
	protected String type;
	protected Broadcast broadcast;
	protected Date expiration;
	protected Uri streamUri;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getSubtitle() {
		return subtitle;
	}

	@Override
	public long getDuration() {
		return duration;
	}

	@Override
	public Uri getLogoUri(int size) {
		return stationLogoUri;
	}

	@Override
	public Uri getStreamUri() {
		return streamUri;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public boolean getIsDualAudio() {
		return isDualAudio;
	}

	@Override
	public boolean getHasCaption() {
		return hasCaption;
	}

	@Override
	public Date getExpiration() {
		return expiration;
	}

	@Override
	public Broadcast getBroadcast() {
		return broadcast;
	}

	@Override
	public void setBroadcast(Broadcast broadcast) {
		this.broadcast = broadcast;
	}

	@NonNull
	public String getTrackingPlace() {
		return "channelswitch";
	}
}
