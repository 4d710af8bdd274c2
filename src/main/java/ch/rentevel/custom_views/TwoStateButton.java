/*
 * Image button that toggles between an active and a non-active icon, with a spinner for loading.
 * The XML constructors read both image ids from the TwoStateButton styleable, and init() inflates
 * the shared image-loading layout with both children hidden. setActiveState() and
 * setNonActiveState() demand their image and show it. setLoadingState() and setNotLoadingState()
 * only swap visibility, so the icon comes back with whatever image it last held.
 */
package ch.rentevel.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ch.rentevel.R;

public class TwoStateButton extends RelativeLayout {

    protected ImageView buttonIconIv;
    protected ProgressBar progressBar;

    /**
     * Non-active image id; it is 0 when the attribute is absent.
     */
    private int imageResource;
    private int imageResourceActive;

    public TwoStateButton(Context context) {
        super(context);
        // The one-argument constructor reads no attributes, so both image ids stay 0 and both
        // state setters throw.
        init();
    }

    public TwoStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        getCustomStylesValues(context, attrs);
        init();
    }

    public TwoStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getCustomStylesValues(context, attrs);
        init();
    }

    private void getCustomStylesValues(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TwoStateButton, 0, 0);

        try {
            imageResource = a.getResourceId(R.styleable.TwoStateButton_twoStateImage, 0);
            imageResourceActive = a.getResourceId(R.styleable.TwoStateButton_twoStateImageActive, 0);
        } finally {
            a.recycle();
        }
    }

    protected void init() {
        inflate(getContext(), R.layout.custom_image_loading_button, this);
        buttonIconIv = (ImageView) findViewById(R.id.button_icon);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        buttonIconIv.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);
    }

    /**
     * Status methods
     */
    public void setActiveState() {
        // Throws before any view changes when the active image is missing.
        if(imageResourceActive == 0) throw new IllegalStateException("You forgot to set active image resource");
        progressBar.setVisibility(INVISIBLE);
        buttonIconIv.setVisibility(VISIBLE);
        buttonIconIv.setImageResource(imageResourceActive);
    }

    public void setNonActiveState() {
        if(imageResource == 0) throw new IllegalStateException("You forgot to set non active image resource");
        progressBar.setVisibility(INVISIBLE);
        buttonIconIv.setVisibility(VISIBLE);
        buttonIconIv.setImageResource(imageResource);
    }

    public void setLoadingState() {
        progressBar.setVisibility(VISIBLE);
        buttonIconIv.setVisibility(INVISIBLE);
    }

    /**
     * Unlike the state setters it sets no image, so the icon shows whatever image it currently
     * holds.
     */
    public void setNotLoadingState() {
        progressBar.setVisibility(INVISIBLE);
        buttonIconIv.setVisibility(VISIBLE);
    }
}
