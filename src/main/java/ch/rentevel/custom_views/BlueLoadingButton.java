/*
 * LoadingButton variant that inflates the blue button layout and binds its button and progress bar
 * before the base init runs.
 */
package ch.rentevel.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ProgressBar;

import ch.rentevel.R;

public class BlueLoadingButton extends LoadingButton {
    public BlueLoadingButton(Context context) {
        super(context);
    }

    public BlueLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueLoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // Inflates into this view itself, so the lookups below search the new children.
        inflate(getContext(), R.layout.custom_blue_loading_button, this);
        button = (Button) findViewById(R.id.button);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Runs after the lookups, so the base init sees button and progressBar bound to this
        // layout's views.
        super.init();
    }
}
