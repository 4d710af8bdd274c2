/*
 * Wraps VideoView so that when playback completes, the underlying MediaPlayer is reset, reattached
 * to this view's surface and the completion listeners are notified, leaving the player ready for
 * another video.
 */
package ch.rentevel.splash;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;

public class VideoPlayer extends VideoView {

	private final Iterable<OnVideoCompletedListener> onVideoCompletedListeners = new ArrayList<>(1);

	public VideoPlayer(Context context) {
		super(context);
		init();
	}

	public VideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		MediaController mediaController = new MediaController(getContext());
		mediaController.setAnchorView(this);
		super.setOnCompletionListener(mp -> {
			mp.reset();
			mp.setDisplay(getHolder());
			for (OnVideoCompletedListener l : onVideoCompletedListeners) {
				l.onVideoCompleted();
			}
		});
		// Returning true marks every playback error as handled, so VideoView's own error handling
		// is skipped and the completion listeners are not called.
		super.setOnErrorListener((mediaPlayer, i, i1) -> true);
	}

	@Override
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		// Always throws, so the completion handling installed in init cannot be replaced.
		throw new UnsupportedOperationException();
	}

	public void play() {
		start();
	}

	@FunctionalInterface
	public interface OnVideoCompletedListener {

		void onVideoCompleted();
	}

}
