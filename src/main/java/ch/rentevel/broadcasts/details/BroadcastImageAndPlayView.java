/*
 * Composite view that shows a broadcast image, an optional source caption, a play button and a
 * loading spinner. Each constructor inflates the same layout and looks up the child views. Setting
 * either the image URL or the source caption hides the spinner. Play clicks are passed to an
 * OnInteractionListener.
 */
package ch.rentevel.broadcasts.details;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ch.rentevel.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class BroadcastImageAndPlayView extends FrameLayout {

    private ProgressBar loadingProgressBar;
    private SimpleDraweeView broadcastImage;
    private ImageView playBtn;
    private TextView imageSource;

    /**
     * Receives taps on the play button once enablePlay has been called.
     */
    public interface OnInteractionListener {
        void inTrailerPlayClick();
    }

    private OnInteractionListener onInteractionListener;
    public BroadcastImageAndPlayView(Context context) {
        super(context);
        init();
    }

    public BroadcastImageAndPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BroadcastImageAndPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.broadcast_details_image_and_trailer_view, this);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
        broadcastImage = (SimpleDraweeView) findViewById(R.id.broadcast_image);
        imageSource = (TextView) findViewById(R.id.image_source);
        playBtn = (ImageView) findViewById(R.id.play_btn);
        // In the layout editor preview, the image, caption and play button are forced visible.
        if (isInEditMode()){
            broadcastImage.setVisibility(VISIBLE);
            imageSource.setVisibility(VISIBLE);
            playBtn.setVisibility(VISIBLE);
        }
    }

    /**
     * A null source hides the caption; in both cases the spinner is hidden.
     */
    public void setImageSource(String source) {
        if (source != null){
            imageSource.setVisibility(VISIBLE);
            imageSource.setText(getResources().getString(R.string.broadcast_details_image_source, source));
        } else {
            imageSource.setVisibility(GONE);
        }
        loadingFinished();
    }

    public void setImageUrl(String imageUrl) {
        broadcastImage.setVisibility(VISIBLE);
        // The URL string is parsed into a Uri for the drawee view, which loads it.
        broadcastImage.setImageURI(Uri.parse(imageUrl));
        loadingFinished();
    }

    /**
     * The listener is read at click time, so it may be set after this call; a click with no
     * listener set throws IllegalStateException.
     */
    public void enablePlay() {
        playBtn.setVisibility(VISIBLE);
        playBtn.setOnClickListener(v -> {
            if (onInteractionListener != null) {
                onInteractionListener.inTrailerPlayClick();
            } else {
                throw new IllegalStateException("If you want to play trailer, you have to provide OnInteractionListener");
            }
        });
    }

    /**
     * resid is a drawable resource id used as the play button image.
     */
    public void setPlayBtnImage(int resid) {
        playBtn.setImageResource(resid);
    }

    private void loadingFinished() {
        loadingProgressBar.setVisibility(GONE);
    }

    public void setOnInteractionListener(OnInteractionListener onInteractionListener) {
        this.onInteractionListener = onInteractionListener;
    }
}
