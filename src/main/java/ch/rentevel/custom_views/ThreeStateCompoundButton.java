/*
 * Compound button showing an icon with a text label in one of three states, or a spinner while
 * loading. XML attributes supply three labels and three image ids. init() inflates a compound
 * layout and hides the icon, the label and the spinner. Each setStateN() needs its image id, then
 * reveals the icon and the label with that state's image and text, and setLoadingState() hides
 * both behind the spinner.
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

public class ThreeStateCompoundButton extends RelativeLayout {

    protected ImageView buttonIconIv;
    protected TextView buttonLabelTv;
    protected ProgressBar progressBar;

    private int imageResource1;
    private int imageResource2;
    private int imageResource3;
    private String labelText1;
    private String labelText2;
    private String labelText3;

    public ThreeStateCompoundButton(Context context) {
        super(context);
        // Without attributes all images are 0 and all labels are null, so every setStateN()
        // throws.
        init();
    }

    public ThreeStateCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        getCustomStylesValues(context, attrs);
        init();
    }

    public ThreeStateCompoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getCustomStylesValues(context, attrs);
        init();
    }

    /**
     * A label attribute that is not present reads as null. A missing image reads as 0, which the
     * state setters reject.
     */
    private void getCustomStylesValues(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ThreeStateCompoundButton, 0, 0);

        try {
            labelText1 = a.getString(R.styleable.ThreeStateCompoundButton_stateLabel1);
            labelText2 = a.getString(R.styleable.ThreeStateCompoundButton_stateLabel2);
            labelText3 = a.getString(R.styleable.ThreeStateCompoundButton_stateLabel3);
            imageResource1 = a.getResourceId(R.styleable.ThreeStateCompoundButton_stateSrc1, 0);
            imageResource2 = a.getResourceId(R.styleable.ThreeStateCompoundButton_stateSrc2, 0);
            imageResource3 = a.getResourceId(R.styleable.ThreeStateCompoundButton_stateSrc3, 0);
        } finally {
            a.recycle();
        }
    }

    protected void init() {
        inflate(getContext(), R.layout.custom_compound_loading_button, this);
        buttonIconIv = (ImageView) findViewById(R.id.button_icon);
        buttonLabelTv = (TextView) findViewById(R.id.button_label);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        buttonIconIv.setVisibility(INVISIBLE);
        buttonLabelTv.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);
    }

    /**
     * Status methods
     */
    public void setState1() {
        // Only the image is checked; the label is passed to setText as read, null included.
        if(imageResource1 == 0) throw new IllegalStateException("You forgot to set image resource 1");
        prepareState();
        buttonIconIv.setImageResource(imageResource1);
        buttonLabelTv.setText(labelText1);
    }

    public void setState2() {
        if(imageResource2 == 0) throw new IllegalStateException("You forgot to set non image resource 2");
        prepareState();
        buttonIconIv.setImageResource(imageResource2);
        buttonLabelTv.setText(labelText2);
    }

    public void setState3() {
        if(imageResource3 == 0) throw new IllegalStateException("You forgot to set non image resource 3");
        prepareState();
        buttonIconIv.setImageResource(imageResource3);
        buttonLabelTv.setText(labelText3);
    }

    /**
     * Only visibility changes; the icon image and the label text stay as the last state setter
     * left them.
     */
    public void setLoadingState() {
        progressBar.setVisibility(VISIBLE);
        buttonIconIv.setVisibility(INVISIBLE);
        buttonLabelTv.setVisibility(INVISIBLE);
    }

    /**
     * Called by each state setter before it replaces the image and the text.
     */
    private void prepareState() {
        progressBar.setVisibility(INVISIBLE);
        buttonIconIv.setVisibility(VISIBLE);
        buttonLabelTv.setVisibility(VISIBLE);
    }
}
