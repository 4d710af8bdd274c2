/*
 * A layout-backed button that shows an icon and a label for one of two states, or a progress bar
 * in their place while loading. Constructors that get an AttributeSet first read the two labels
 * and two image resources from custom attributes; init then inflates the child views and hides all
 * three, so nothing shows until a state setter runs. setActiveState and setNonActiveState swap the
 * icon and text, while setLoadingState and unSetLoadingState only toggle visibility and leave the
 * last icon and text in place.
 */
package ch.rentevel.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.rentevel.R;

public class TwoStateCompoundButton extends RelativeLayout {

    protected ImageView buttonIconIv;
    protected TextView buttonLabelTv;
    protected ProgressBar progressBar;

    private String labelText;
    private String labelTextActive;
    private int imageResource;
    private int imageResourceActive;

    /**
     * Reads no attributes, so both image resources stay 0 and both state setters throw
     * IllegalStateException on an instance built this way.
     */
    public TwoStateCompoundButton(Context context) {
        super(context);
        init();
    }

    public TwoStateCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        getCustomStylesValues(context, attrs);
        init();
    }

    public TwoStateCompoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getCustomStylesValues(context, attrs);
        init();
    }

    private void getCustomStylesValues(Context context, AttributeSet attrs) {
        // A missing image attribute yields 0, which the state setters treat as unset.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TwoStateCompoundButton, 0, 0);
        // The defStyleAttr given to the three-argument constructor is not passed here, so these
        // values come only from the XML attributes and the theme.
        try {
            labelText = a.getString(R.styleable.TwoStateCompoundButton_twoStateLabel);
            labelTextActive = a.getString(R.styleable.TwoStateCompoundButton_twoStateLabelActive);
            imageResource = a.getResourceId(R.styleable.TwoStateCompoundButton_twoStateSrc, 0);
            imageResourceActive = a.getResourceId(R.styleable.TwoStateCompoundButton_twoStateSrcActive, 0);
        } finally {
            // Recycling in finally returns the TypedArray even when a read throws; the array must
            // not be used after this.
            a.recycle();
        }
    }

    protected void init() {
        inflate(getContext(), R.layout.custom_compound_loading_button, this);
        this.buttonIconIv = (ImageView) findViewById(R.id.button_icon);
        this.buttonLabelTv = (TextView) findViewById(R.id.button_label);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // All three children start hidden, so the caller must pick the first state explicitly.
        buttonIconIv.setVisibility(INVISIBLE);
        buttonLabelTv.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);
    }

    public void setActiveState() {
        // Only the image is checked; a missing active label attribute leaves labelTextActive null.
        if (imageResourceActive == 0) {
            throw new IllegalStateException("You forgot to set active image resource");
        }
        progressBar.setVisibility(INVISIBLE);
        buttonIconIv.setVisibility(VISIBLE);
        buttonLabelTv.setVisibility(VISIBLE);
        buttonIconIv.setImageResource(imageResourceActive);
        buttonLabelTv.setText(labelTextActive);
    }

    public void setNonActiveState() {
        if (imageResource == 0) {
            throw new IllegalStateException("You forgot to set non active image resource");
        }
        progressBar.setVisibility(INVISIBLE);
        buttonIconIv.setVisibility(VISIBLE);
        buttonLabelTv.setVisibility(VISIBLE);
        buttonIconIv.setImageResource(imageResource);
        buttonLabelTv.setText(labelText);
    }

    public void setLoadingState() {
        progressBar.setVisibility(VISIBLE);
        buttonIconIv.setVisibility(INVISIBLE);
        buttonLabelTv.setVisibility(INVISIBLE);
    }

    /**
     * Restores the icon and label without changing their content, so they show whatever the last
     * state setter applied.
     */
    public void unSetLoadingState() {
        progressBar.setVisibility(INVISIBLE);
        buttonIconIv.setVisibility(VISIBLE);
        buttonLabelTv.setVisibility(VISIBLE);
    }
}
