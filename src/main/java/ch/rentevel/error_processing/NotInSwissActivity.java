package ch.rentevel.error_processing;

import android.os.Bundle;

import ch.rentevel.R;
import ch.rentevel.activity.BaseActivity;

/**
 * Opened by ErrorProcessor for error code 40003: the content is only available in Switzerland.
 */
public class NotInSwissActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.not_in_swiss_activity);
        setupToolbar(true, R.string.title_activity_not_in_swiss);
    }
}
