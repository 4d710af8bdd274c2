/*
 * Loading button built on the white swipe-action layout and otherwise the same as its blue
 * counterpart. init() inflates the layout, looks up button and progressBar, applies padding, and
 * only then calls super.init(), which writes the label and background to button.
 */
package ch.rentevel.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ProgressBar;

import ch.rentevel.R;

public class SwipeActionWhiteLoadingButton extends LoadingButton {

    public SwipeActionWhiteLoadingButton(Context context) {
        super(context);
    }

    public SwipeActionWhiteLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeActionWhiteLoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        inflate(getContext(), R.layout.swipe_action_white_loading_button, this);
        button = (Button) findViewById(R.id.button);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The order of arguments is left, top, right and bottom, so only the left side uses the
        // small padding.
        setPadding(toPx(R.dimen.general_padding_small), toPx(R.dimen.general_padding), toPx(R.dimen.general_padding), toPx(R.dimen.general_padding));
        // Runs after the lookups, since the base init() sets the label and background on button.
        super.init();
    }
}
