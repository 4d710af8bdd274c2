/*
 * Wraps a downloaded broadcast as a playable item whose media is read from a local file through
 * ExoPlayer's progressive media source.
 */
package ch.rentevel.pvr.downloads;

import android.content.Context;
import android.net.Uri;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.player.BroadcastPlayableItem;
import ch.rentevel.player.HasNoDuration;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;

public class DownloadPlayableItem extends BroadcastPlayableItem implements HasNoDuration {
	private static final String TYPE = "download";

	public DownloadPlayableItem(Broadcast broadcast) {
		// A broadcast without a local URI gives a URI parsed from an empty string instead of
		// failing on null.
		super(broadcast, Uri.parse(fixLocalPath(broadcast.getLocalUri() != null ? broadcast.getLocalUri() : "")));
		this.type = TYPE;
		// The duration starts at zero and is set later only through setDuration.
		this.duration = 0L;
	}

	private static String fixLocalPath(String path) {
		String result = path;
		if (path.startsWith("file://")) {
			//TODO: check if fix is needed
		}
		return result;
	}

	@Override
	public void setDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public MediaSource getMediaSource(Context context) {
		// A file data source reads directly from local storage rather than over the network.
		FileDataSourceFactory dataSourceFactory = new FileDataSourceFactory();
		// Constant-bitrate seeking lets the player seek in files whose container has no seek
		// index, by estimating positions from the bitrate.
		DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true);
		ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory);
		return mediaSourceFactory.createMediaSource(getStreamUri());
	}
}
