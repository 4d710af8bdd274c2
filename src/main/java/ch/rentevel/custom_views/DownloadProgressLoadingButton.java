/*
 * Image button with a circular progress indicator. init() inflates a layout holding an icon, a
 * CircleProgressBar and a backing view, and hides all three. setState() shows either the icon
 * alone, or the progress bar together with its background, while setProgress() feeds the bar. The
 * click listener goes to all three children so that a tap is caught in either state, and setText
 * is ignored.
 */
package ch.rentevel.custom_views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import ch.rentevel.R;

public class DownloadProgressLoadingButton extends LoadingButton {

    protected ImageView buttonIconIv;
    /**
     * Private field that hides the inherited ProgressBar; only this class's methods drive it.
     */
    private CircleProgressBar progressBar;
    private View background;

    public DownloadProgressLoadingButton(Context context) {
        super(context);
        init();
    }

    public DownloadProgressLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DownloadProgressLoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void init() {
        inflate(getContext(), R.layout.custom_image_progress_button, this);
        buttonIconIv = (ImageView) findViewById(R.id.button_icon);
        progressBar = (CircleProgressBar) findViewById(R.id.circle_progress_bar);
        background = findViewById(R.id.progress_background_image);
        buttonIconIv.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);
        background.setVisibility(INVISIBLE);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        buttonIconIv.setOnClickListener(onClickListener);
        // The listener is set on every child because which child is visible depends on the state.
        progressBar.setOnClickListener(onClickListener);
        background.setOnClickListener(onClickListener);
    }

    public void setText(String text) {
        // No text for download progress button
    }

    public void setProgress(float progress) {
        // The cast drops the fraction rather than rounding it: 42.9f becomes 42.
        progressBar.setProgress((int)progress);
    }

    @Override
    public Drawable getBackground() {
        return buttonIconIv.getBackground();
    }

    @Override
    public void setImageResource(int imageResource) {
        buttonIconIv.setImageResource(imageResource);
        requestLayout();
    }

    @Override
    public void setState(@State int state) {
        // Any value other than STATE_NOT_LOADING counts as loading.
        if (state == STATE_NOT_LOADING) {
            buttonIconIv.setVisibility(VISIBLE);
            progressBar.setVisibility(INVISIBLE);
            background.setVisibility(INVISIBLE);
        } else {
            buttonIconIv.setVisibility(INVISIBLE);
            progressBar.setVisibility(VISIBLE);
            // The background view follows the progress bar's visibility in both branches.
            background.setVisibility(VISIBLE);
        }
        invalidate();
        requestLayout();
    }
}
