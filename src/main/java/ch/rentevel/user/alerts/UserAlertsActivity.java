package ch.rentevel.user.alerts;

import android.content.Context;
import android.os.Bundle;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.activity.BaseActivity;

public class UserAlertsActivity extends BaseActivity {

    /**
     * Builds a new component on each call. The application context must be a RentevelApplication,
     * or the cast throws ClassCastException.
     */
    static Component createComponent(Context context) {
        RentevelApplication app = (RentevelApplication) context.getApplicationContext();
        return DaggerComponent.builder()
                .applicationComponent(app.getApplicationComponent())
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_alerts_activity);
        setupToolbar(true, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zero for both animations turns off the transition when the activity resumes.
        overridePendingTransition(0, 0);
    }

}
