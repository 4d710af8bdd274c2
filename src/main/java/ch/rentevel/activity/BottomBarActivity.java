package ch.rentevel.activity;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import ch.rentevel.R;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.login.UserContainer;
import ch.rentevel.navigation.BottomNavigationListener;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import javax.inject.Inject;

/**
 * Screen with the bottom navigation bar (R.id.bottomBar). Taps on the bar's items are handled by
 * BottomNavigationListener.
 */
public abstract class BottomBarActivity extends AutoInjectingActivity {

    @Inject
    protected Preferences preferences;

    @Inject
    protected UserContainer userContainer;

    protected BottomNavigationView bottomNavigationView;

    private BottomNavigationListener bottomNavigationListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bar's own fields come from the application graph; a subclass component may set them
        // again with the same instances.
        getRentevelApplication().getApplicationComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Connects the layout's bottom bar to the navigation listener. Must run after setContentView.
     */
    protected void setupBottomBar() {
        bottomNavigationView = findViewById(R.id.bottomBar);
        bottomNavigationListener = new BottomNavigationListener(this, preferences, userContainer);
        if (bottomNavigationView != null) {
            bottomNavigationView.setOnNavigationItemSelectedListener(bottomNavigationListener);
        }
    }

    /**
     * Marks the item of this screen as selected. The listener is detached meanwhile, so selecting
     * the item does not start its screen again.
     */
    protected void resumeBottomBar(@IdRes int selectedItem) {
        if (bottomNavigationView == null) {
            return;
        }
        bottomNavigationView.setOnNavigationItemSelectedListener(null);
        bottomNavigationView.setSelectedItemId(selectedItem);
        bottomNavigationView.setOnNavigationItemSelectedListener(bottomNavigationListener);
    }
}
