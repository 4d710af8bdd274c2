/*
 * Hides or shows the soft keyboard through the InputMethodManager of a view's context; hiding by
 * activity falls back to the window's decor view.
 */
package ch.rentevel.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardManager {

    /**
     * Hides the keyboard of the focused view of the activity, if any.
     */
    public void hide(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies the window token needed to hide
            // the keyboard.
            view = activity.getWindow().getDecorView();
        }
        hide(view);
    }

    public void hide(View view) {
        InputMethodManager imm = getInputMethodManager(view);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void show(View view) {
        // Focus is requested first because the input method shows the keyboard for the focused
        // view.
        view.requestFocus();
        InputMethodManager imm = getInputMethodManager(view);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private InputMethodManager getInputMethodManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
