/*
 * Activity that only shows the test_activity layout on top of BaseActivity's setup.
 */
package ch.rentevel.pvr.downloads;

import android.os.Bundle;

import ch.rentevel.R;
import ch.rentevel.activity.BaseActivity;

public class TestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test_activity);
    }

}
