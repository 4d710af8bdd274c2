/*
 * Image-only loading button that swaps an icon for a spinner. init() inflates a layout holding an
 * ImageView and a ProgressBar and hides both, and setState() then shows exactly one of them. Click
 * listeners, the background and the image go to the icon rather than the inherited Button, and
 * setText does nothing, so no label is kept.
 */
package ch.rentevel.custom_views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;

import ch.rentevel.R;

public class DetailsLoadingButton extends LoadingButton {

    protected ImageView buttonIconIv;
    /**
     * Declared here, so it hides the inherited progressBar; every method in this class uses this
     * one.
     */
    protected ProgressBar progressBar;

    public DetailsLoadingButton(Context context) {
        super(context);
        init();
    }

    public DetailsLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailsLoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void init() {
        inflate(getContext(), R.layout.custom_image_loading_button, this);
        buttonIconIv = (ImageView) findViewById(R.id.button_icon);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Both children start hidden, so nothing shows until setState is called.
        buttonIconIv.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Only the icon gets the listener, not the spinner.
        buttonIconIv.setOnClickListener(onClickListener);
    }

    public void setText(String text) {
        // No text for detail loading button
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

    /**
     * Inner status methods
     **/
    @Override
    public void setState(@State int state) {
        // Any value other than STATE_NOT_LOADING, not only STATE_LOADING, shows the spinner.
        if (state == STATE_NOT_LOADING) {
            buttonIconIv.setVisibility(VISIBLE);
            progressBar.setVisibility(INVISIBLE);
        } else {
            buttonIconIv.setVisibility(INVISIBLE);
            progressBar.setVisibility(VISIBLE);
        }
        // Redraws and remeasures after the visibility swap.
        invalidate();
        requestLayout();
    }
}
