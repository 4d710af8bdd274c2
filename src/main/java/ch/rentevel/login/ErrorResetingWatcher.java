/*
 * Clears a text field's error state as soon as its text changes, by removing the error message and
 * restoring the normal input background.
 */
package ch.rentevel.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import ch.rentevel.R;

class ErrorResetingWatcher implements TextWatcher {
    private TextView field;

    public ErrorResetingWatcher(TextView field) {
        this.field = field;
    }

    /**
     * Runs on every edit, even when the field showed no error.
     */
    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        field.setError(null);
        field.setBackgroundResource(R.drawable.rentevel_inputfield_bg);

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int end, int after) {

    }
}
