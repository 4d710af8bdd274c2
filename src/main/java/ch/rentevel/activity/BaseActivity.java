package ch.rentevel.activity;

import android.app.Activity;
import android.view.MenuItem;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.list.button.AbstractButtonPresenter;
import ch.rentevel.navigation.MenuFragment;
import ch.rentevel.util.DeviceUtil;

/**
 * Base of the app's screens. It installs the layout's R.id.toolbar as the support action bar and,
 * for layouts that have a drawer (R.id.drawer_layout with the R.id.left_drawer container), hosts
 * the navigation MenuFragment in it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set by initLeftDrawer; stays null on screens without a drawer.
     */
    protected MenuFragment menuFragment;

    /**
     * The toolbar installed as the support action bar; null until a layout with R.id.toolbar has
     * been set.
     */
    protected Toolbar toolbar;

    /**
     * A download button that asked for the storage permission; the screen's fragment resumes its
     * download when the permission is granted. Null when no button is waiting.
     */
    private AbstractButtonPresenter buttonPresenter;

    /**
     * Checks Google Play Services and, for a user-resolvable problem, shows the system dialog.
     */
    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        return DeviceUtil.isGooglePlayServicesAvailable(activity);
    }

    public AbstractButtonPresenter getButtonPresenter() {
        return buttonPresenter;
    }

    public void setButtonPresenter(AbstractButtonPresenter buttonPresenter) {
        this.buttonPresenter = buttonPresenter;
    }

    public RentevelApplication getRentevelApplication() {
        return (RentevelApplication) getApplication();
    }

    /**
     * The toolbar of the new layout becomes the support action bar right away, so
     * getSupportActionBar() is usable directly after setContentView.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        setupToolbar();
    }

    /**
     * Installs R.id.toolbar of the current layout as the support action bar. Calling it again for
     * the same toolbar does nothing.
     */
    public void setupToolbar() {
        Toolbar layoutToolbar = findViewById(R.id.toolbar);
        if (layoutToolbar != null && layoutToolbar != toolbar) {
            toolbar = layoutToolbar;
            setSupportActionBar(toolbar);
        }
    }

    /**
     * Same as setupToolbar(showUp, 0): the title stays as it is.
     */
    public void setupToolbar(boolean showUp) {
        setupToolbar(showUp, 0);
    }

    /**
     * @param showUp whether the action bar shows the up (home) button
     * @param title  string resource of the title; 0 keeps the current title
     */
    public void setupToolbar(boolean showUp, @StringRes int title) {
        setupToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(showUp);
        actionBar.setHomeButtonEnabled(showUp);
        if (title != 0) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Puts the navigation menu into the layout's drawer. Layouts without R.id.drawer_layout get no
     * drawer and menuFragment stays null.
     */
    public void initLeftDrawer() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout == null) {
            return;
        }
        // The toggle set up by the menu needs the action bar, so the toolbar goes in first.
        setupToolbar();

        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        if (existing instanceof MenuFragment) {
            // Restored by the fragment manager after a configuration change.
            menuFragment = (MenuFragment) existing;
        } else {
            menuFragment = new MenuFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.left_drawer, menuFragment)
                    .commitNow();
        }
        menuFragment.setUp(drawerLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With a drawer the home button opens and closes it.
        if (menuFragment != null && menuFragment.getDrawerToggle() != null
                && menuFragment.getDrawerToggle().onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; the next back press leaves the screen.
        if (menuFragment != null && menuFragment.getDrawerToggle() != null && menuFragment.isDrawerOpened()) {
            menuFragment.closeDrawer();
            return;
        }
        super.onBackPressed();
    }
}
