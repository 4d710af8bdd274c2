/*
 * Hosts the live TV screen inside the bottom-bar root layout and injects its members through a
 * component built on the application component. The night-mode flag is captured in onCreate and
 * compared on every onResume. If it has changed since creation, the activity is recreated so it is
 * rebuilt under the current setting.
 */
package ch.rentevel.livetv;

import android.content.Context;
import android.os.Bundle;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.activity.RootBottomBarActivity;

public class LiveTvActivity extends RootBottomBarActivity {
    private boolean nightModeOnStartUp = false;

    /**
     * Static factory for callers that hold only a Context. It reaches the application component
     * through the application context, which must be a RentevelApplication or the cast throws.
     */
    static LiveTvComponent createComponent(Context context) {
        RentevelApplication application = ((RentevelApplication) context.getApplicationContext());
        return DaggerLiveTvComponent.builder().applicationComponent(application.getApplicationComponent()).build();
    }

    @Override
    protected void injectDependencies() {
        DaggerLiveTvComponent.builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .liveTvModule(new LiveTvModule())
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_tv_activity);
        // Snapshot that onResume compares against to detect a night-mode switch made while this
        // activity was not showing.
        nightModeOnStartUp = RentevelApplication.isNightModeOn;
        setupBottomBar();
        setupToolbar(false, R.string.title_activity_live_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nightModeOnStartUp != RentevelApplication.isNightModeOn) {
            recreate();
        }
        overridePendingTransition(0, 0); // sets no animation from one activity to another
        resumeBottomBar(R.id.action_live_tv);
        initAndRunWelcomeAd(null);
    }
}
