package ch.rentevel.watchlist;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import ch.rentevel.R;
import ch.rentevel.activity.BaseActivity;
import ch.rentevel.common.FragmentPagerAdapter;
import ch.rentevel.common.upsell.UpsellRenderingActivity;
import ch.rentevel.login.UserContainer;
import ch.rentevel.custom_views.NonSwipeableViewPager;
import ch.rentevel.utilities.logging.LogWrapper;

import com.google.android.material.tabs.TabLayout;

public class WatchlistActivity extends BaseActivity {

	private static final String TAG = WatchlistActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.watchlist_activity);
		LogWrapper.d(TAG, "WatchlistActivity.onCreate()");
		// This check opens the upsell screen and closes this one. onCreate carries on and builds the
		// tabs whether or not the user has an identity.
		guardLoggedInUser(getRentevelApplication().getApplicationComponent().getUserContainer());
		setupToolbar();

		final FragmentPagerAdapter vpAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
		// Tabs appear in the order they are added: future first, replay second.
		vpAdapter.addFragment(getString(R.string.watchlist_tab_future), FutureWatchlistFragment.class);
		vpAdapter.addFragment(getString(R.string.watchlist_tab_replay), PastWatchlistFragment.class);
		NonSwipeableViewPager pager = findViewById(R.id.pager);
		pager.setAdapter(vpAdapter);
		final TabLayout tabLayout = findViewById(R.id.sliding_tabs);
		tabLayout.setupWithViewPager(pager);

		// Clearing the elevation removes the action bar shadow above the tabs. The action bar may
		// be null, hence the check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (getSupportActionBar() != null) {
				getSupportActionBar().setElevation(0);
			}
		}
	}

	/**
	 * Opens the upsell screen with request code 201 when the user has no identity, and closes this
	 * screen, so the upsell opens once and leaving it goes back to where the user came from.
	 */
	private void guardLoggedInUser(UserContainer userContainer) {
		if (!userContainer.hasIdentity()) {
			final Intent upsellActivity = new Intent(this, UpsellRenderingActivity.class);
			upsellActivity.putExtra("upsell", WatchlistActivityUpsellModel.ID);
			startActivityForResult(upsellActivity, 201);
			finish();
		}
	}

	/**
	 * Checks the user session again whenever the activity is resumed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LogWrapper.d(TAG, "WatchlistActivity.onActivityResume()");
		guardLoggedInUser(getRentevelApplication().getApplicationComponent().getUserContainer());
	}
}
