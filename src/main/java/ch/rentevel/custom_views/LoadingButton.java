/*
 * Base for buttons that swap between a labelled Button and a ProgressBar. The XML constructors
 * read a label and a background image from the LoadingButton styleable before init() applies them.
 * The swipe subclasses override init() to inflate a layout and assign button and progressBar
 * before they call super.init(). setState() clears the label while loading and restores it
 * afterwards, keeping it in buttonLabel.
 */
package ch.rentevel.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ch.rentevel.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoadingButton extends RelativeLayout {

    /**
     * Values for setState; any value other than STATE_NOT_LOADING is handled like STATE_LOADING.
     */
    public static final int STATE_NOT_LOADING = 0;
    public static final int STATE_LOADING = 1;

    protected Button button;
    /**
     * Label restored when loading ends. setText updates it, and so does setState when the button
     * still shows text.
     */
    protected String buttonLabel;
    protected ProgressBar progressBar;
    /**
     * Background resource id. A value of 0 means none, which leaves the inflated background in
     * place.
     */
    protected int imageResource;

    public LoadingButton(Context context) {
        super(context);
        // Without attributes no styled values are read, so init() sees a null label and image 0.
        init();
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        getCustomStylesValues(context, attrs);
        init();
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getCustomStylesValues(context, attrs);
        init();
    }

    /**
     * The argument is a dimension resource id. getDimension returns pixels, and the cast
     * truncates, so 12.75 becomes 12.
     */
    protected int toPx(int dimRes) {
        return (int) getContext().getResources().getDimension(dimRes);
    }

    /**
     * A missing image attribute yields 0. The array is recycled in finally even if a read throws.
     */
    private void getCustomStylesValues(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadingButton, 0, 0);

        try {
            buttonLabel = a.getString(R.styleable.LoadingButton_loadingButtonLabel);
            imageResource = a.getResourceId(R.styleable.LoadingButton_loadingButtonImage, 0);
        } finally {
            a.recycle();
        }
    }

    protected void init() {
        button.setText(buttonLabel);
        // Zero means the attribute was absent, so the background is left as inflated.
        if (imageResource != 0) {
            button.setBackgroundResource(imageResource);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        button.setOnClickListener(onClickListener);
    }

    public void setText(String text) {
        buttonLabel = text;
        button.setText(text);
    }

    public String getText() {
        // Returns the text currently displayed, which is empty while loading.
        return button.getText().toString();
    }

    @Override
    public Drawable getBackground() {
        return button.getBackground();
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
        button.setBackgroundResource(imageResource);
        requestLayout();
    }

    /**
     * Inner status methods
     */

    @Retention(RetentionPolicy.SOURCE)
    @interface State{ }

    public void setState(@State int state) {
        if (state == STATE_NOT_LOADING) {
            button.setText(buttonLabel);
            button.setVisibility(VISIBLE);
            progressBar.setVisibility(INVISIBLE);
        } else {
            // Saves the current text only if there is some, so a repeated loading call, which
            // finds the text already cleared, does not wipe the saved label. Example: with the
            // label Rent, the first call stores Rent, and the second call sees empty text and
            // keeps Rent.
            if (button.getText().length() > 0) {
                buttonLabel = button.getText().toString();
            }
            button.setText("");
            button.setVisibility(INVISIBLE);
            progressBar.setVisibility(VISIBLE);
        }
        invalidate();
        requestLayout();
    }
}
