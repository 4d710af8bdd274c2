/*
 * Image button with three selectable icons plus a loading spinner. The XML constructors read three
 * image resource ids from the ThreeStateButton styleable, and init() inflates the shared
 * image-loading layout with both children hidden. Each setStateN() requires its image, then shows
 * the icon with that image and hides the spinner. setLoadingState() does the reverse and leaves
 * the last image in place.
 */
package ch.rentevel.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ch.rentevel.R;

public class ThreeStateButton extends RelativeLayout {

    protected ImageView buttonIconIv;
    protected ProgressBar progressBar;

    private int imageResource1;
    private int imageResource2;
    private int imageResource3;

    public ThreeStateButton(Context context) {
        super(context);
        // The one-argument constructor reads no attributes, so every image stays 0 and every
        // setStateN() throws.
        init();
    }

    public ThreeStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        getCustomStylesValues(context, attrs);
        init();
    }

    public ThreeStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getCustomStylesValues(context, attrs);
        init();
    }

    /**
     * Images that are absent stay 0.
     */
    private void getCustomStylesValues(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ThreeStateButton, 0, 0);

        try {
            imageResource1 = a.getResourceId(R.styleable.ThreeStateButton_threeStateImage1, 0);
            imageResource2 = a.getResourceId(R.styleable.ThreeStateButton_threeStateImage2, 0);
            imageResource3 = a.getResourceId(R.styleable.ThreeStateButton_threeStateImage3, 0);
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
    public void setState1() {
        // The check comes before any view change, so a missing image leaves the current display as
        // it was.
        if(imageResource1 == 0) throw new IllegalStateException("You forgot to set image resource 1");
        prepareState();
        buttonIconIv.setImageResource(imageResource1);
    }

    public void setState2() {
        if(imageResource2 == 0) throw new IllegalStateException("You forgot to set non image resource 2");
        prepareState();
        buttonIconIv.setImageResource(imageResource2);
    }

    public void setState3() {
        if(imageResource3 == 0) throw new IllegalStateException("You forgot to set non image resource 3");
        prepareState();
        buttonIconIv.setImageResource(imageResource3);
    }

    /**
     * Only visibility changes; the icon keeps the image from the last state setter.
     */
    public void setLoadingState() {
        progressBar.setVisibility(VISIBLE);
        buttonIconIv.setVisibility(INVISIBLE);
    }

    /**
     * Shared by the three state setters: it turns the spinner off and the icon on before the image
     * is set.
     */
    private void prepareState() {
        progressBar.setVisibility(INVISIBLE);
        buttonIconIv.setVisibility(VISIBLE);
    }
}
