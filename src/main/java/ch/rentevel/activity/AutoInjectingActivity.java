package ch.rentevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import ch.rentevel.BuildConfig;
import ch.rentevel.R;
import ch.rentevel.domainservices.remoteconfig.RemoteConfig;

/**
 * Base activity whose subclasses get their fields injected before any of their own onCreate code
 * runs.
 */
public abstract class AutoInjectingActivity extends BaseActivity {

    /**
     * Fills the subclass's injected fields. Called from onCreate before super.onCreate, so the
     * fields are set before fragments are restored and before the subclass's onCreate body.
     */
    protected abstract void injectDependencies();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        injectDependencies();
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets a text title on the action bar, or on the toolbar while none is installed.
     */
    public void setupToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Shows the menu's developer entry (R.id.action_dev_menu) in debug builds or when the remote
     * config turns the developer menu on. Choosing it opens the developer settings.
     */
    public void setupDevButton(Menu menu) {
        MenuItem devItem = menu.findItem(R.id.action_dev_menu);
        if (devItem == null) {
            return;
        }
        devItem.setVisible(BuildConfig.DEBUG || new RemoteConfig().isDeveloperMenuActive());
        devItem.setOnMenuItemClickListener(item -> {
            startActivity(new Intent(this, DevSettingsActivity.class));
            return true;
        });
    }
}
