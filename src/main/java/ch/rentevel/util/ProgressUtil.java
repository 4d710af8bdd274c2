/*
 * Adds an indeterminate large spinner, 150 by 150 pixels, to the view with the given id and
 * returns it so the caller can remove it later.
 */
package ch.rentevel.util;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class ProgressUtil {
    public static ProgressBar showProgress(Activity activity, int id) {
        ViewGroup mainContainer = (ViewGroup) activity.findViewById(id);
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(150, 150);
        // Centering only takes effect when that container is a RelativeLayout.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainContainer.addView(progressBar, layoutParams);
        return progressBar;
    }
}
