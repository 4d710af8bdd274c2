package ch.rentevel.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;

/**
 * VideoView that sets its own completion and error handling during construction. Outside code
 * cannot replace the completion listener.
 */
public class WelcomeAdVideoPlayer extends VideoView {

    private final Iterable<OnVideoCompletedListener> onVideoCompletedListeners = new ArrayList<>(1);

    public WelcomeAdVideoPlayer(Context context) {
        super(context);
        init();
    }

    public WelcomeAdVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WelcomeAdVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this, so every way of creating the view gets the same listeners.
     */
    private void init() {
        MediaController mediaController = new MediaController(getContext());
        mediaController.setAnchorView(this);

        // reset returns the MediaPlayer to its idle state and setDisplay binds it to this view's
        // surface again. Both happen before the completion listeners are notified.
        super.setOnCompletionListener(mediaPlayer -> {
            mediaPlayer.reset();
            mediaPlayer.setDisplay(getHolder());
            for (OnVideoCompletedListener onVideoCompletedListener : onVideoCompletedListeners) {
                onVideoCompletedListener.onVideoCompleted();
            }
        });

        // Swallow playback errors instead of showing the default error dialog
        super.setOnErrorListener((mp, what, extra) -> true);
    }

    /**
     * This method is not supported for {@link WelcomeAdVideoPlayer}.
     *
     * @param l the callback that will be notified when playback reaches the end of the media file.
     */
    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        // init registers its completion listener through super. Replacing it here would skip the
        // reset and the listener callbacks.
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
