/*
 * Hosts the alert detail carousel full-screen. It inflates the layout, sets up the toolbar and
 * passes the alert id from the intent extra to the carousel so that the carousel can open on that
 * alert. getComponent is the shared entry point through which the detail views get their
 * dependencies.
 */
package ch.rentevel.user.alerts.details;

import android.content.Context;
import android.os.Bundle;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.activity.AutoInjectingActivity;
import ch.rentevel.user.alerts.Component;
import ch.rentevel.user.alerts.DaggerComponent;

public class UserAlertsDetailsActivity extends AutoInjectingActivity {

    public static final String KEY_CURRENT_ALERT_ID = "alert_id";
    private static final String TAG = "UserAlertsDetailsActivity";

    /**
     * Builds a new component on each call. The application context must be a RentevelApplication.
     */
    protected static Component getComponent(Context context) {
        // The cast is what enforces the application rule above; any other Application class throws
        // a ClassCastException here.
        RentevelApplication application = (RentevelApplication) context.getApplicationContext();
        return DaggerComponent.builder()
                              .applicationComponent(application.getApplicationComponent())
                              .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_alerts_details_activity);
        setupToolbar(true, 0);
        AlertsDetailsCarouselView carouselView = (AlertsDetailsCarouselView) findViewById(R.id.carousel);
        String alertId = getIntent().getStringExtra(KEY_CURRENT_ALERT_ID);
        // This runs before the carousel is attached and binds its presenter, so the id is already
        // set when addAlerts reads it. A missing extra gives null, and the carousel then opens on
        // the first alert.
        carouselView.setCurrentAlert(alertId);
    }

    @Override
    protected void injectDependencies() {

    }

}
