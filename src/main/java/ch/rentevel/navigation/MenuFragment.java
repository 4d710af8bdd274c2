/*
 * Drives the app's navigation drawer menu. onCreateView injects the fragment, inflates the menu,
 * registers each entry in itemsMap under a MenuItemKey string and binds the fragment to the
 * presenter. The Mvp.View callbacks initMenuItems and toggleUserTypeButtons wire click listeners
 * for a given user and switch the login/logout entry. The host must call setUp with its
 * DrawerLayout before isDrawerOpened, closeDrawer or onOptionsItemSelected are used, because they
 * read drawerLayout and drawerToggle without null checks. onDestroy unbinds the presenter and
 * detaches the drawer listener.
 */
package ch.rentevel.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.StringDef;
import androidx.fragment.app.Fragment;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.rentevel.BuildConfig;
import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.activity.AboutActivity;
import ch.rentevel.shop.ShopActivity;
import ch.rentevel.common.KeyboardManager;
import ch.rentevel.home.HomeActivity;
import ch.rentevel.livetv.LiveTvActivity;
import ch.rentevel.login.User;
import ch.rentevel.pvr.RecordingsActivity;
import ch.rentevel.pvr.downloads.DownloadsActivity;
import ch.rentevel.settings.SettingsActivity;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.tvguide.TvGuideByGenreActivity;
import ch.rentevel.tvguide.TvGuideByStationActivity;
import ch.rentevel.tvguide.TvGuideByTimeActivity;
import ch.rentevel.watchlist.WatchlistActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class MenuFragment extends Fragment implements Mvp.View {

    public static final String LIVE_TV = "live_tv";

    public static final String TV_GUIDE = "tv_guide";

    public static final String USER_MENU = "user_menu";

    public static final String RECORDINGS = "recordings";

    public static final String DOWNLOADS = "downloads";

    public static final String WATCHLIST = "watchlist";

    /**
     * SHOW is the key under which the shop entry is registered in itemsMap.
     */
    public static final String SHOW = "show";

    public static final String SETTINGS = "settings";

    public static final String ABOUT = "about";

    public static final String LOGIN = "login";

    public static final String HOME = "home";

    public static final int BY_STATION_POSITION = 1;

    public static final int BY_GENRE_POSITION = 2;

    public static final int BY_TIME_POSITION = 0;

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({USER_MENU, LIVE_TV, HOME, TV_GUIDE, RECORDINGS, DOWNLOADS, WATCHLIST, SHOW, SETTINGS, ABOUT, LOGIN})
    @interface MenuItemKey {
    }

    private static final String TAG = "MenuFragment";

    /**
     * Filled by RentevelApplication.mainMenuComponent.inject in onCreateView and null before that;
     * each injection brings a new presenter.
     */
    @Inject AnalyticsTracker tracker;
    @Inject Mvp.Presenter presenter;
    @Inject KeyboardManager keyboardManager;

    /**
     * Holds the eleven MenuItemKey entries; the search widget is not registered, so
     * markSelectedMenuItem never touches it.
     */
    private Map<String, MenuItem> itemsMap;

    private ViewGroup rootView;

    private UserMenuWidget userMenuWidget;

    private SearchMenuWidget searchMenuWidget;

    private RegularMenuItem liveTv;

    private RegularMenuItem home;

    private ExpandableMenuItem tvGuide;

    private RegularMenuItem recordings;

    private RegularMenuItem downloads;

    private RegularMenuItem watchlists;

    private RegularMenuItem shop;

    private RegularMenuItem settings;

    private RegularMenuItem about;

    private RegularMenuItem loginLogout;

    private TextView version;

    /**
     * Both this and drawerToggle stay null until setUp runs; onStop and onDestroy check for that,
     * but the other drawer methods do not.
     */
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to come first because tracker and presenter are used below.
        // RentevelApplication.mainMenuComponent must already be set.
        RentevelApplication.mainMenuComponent.inject(this);
        rootView = (ViewGroup) inflater.inflate(R.layout.menu_layout, container, false);

        userMenuWidget = (UserMenuWidget) rootView.findViewById(R.id.user_widget);
        // Both widgets get the tracker right after injection, before any of their listeners can
        // fire.
        userMenuWidget.setTracker(tracker);

        searchMenuWidget = (SearchMenuWidget) rootView.findViewById(R.id.search_widget);
        searchMenuWidget.setTracker(tracker);

        liveTv = (RegularMenuItem) rootView.findViewById(R.id.live_tv_btn);
        home = (RegularMenuItem) rootView.findViewById(R.id.home_btn);
        tvGuide = (ExpandableMenuItem) rootView.findViewById(R.id.tv_guide_btn);
        recordings = (RegularMenuItem) rootView.findViewById(R.id.recordings_btn);
        downloads = (RegularMenuItem) rootView.findViewById(R.id.downloads_btn);
        watchlists = (RegularMenuItem) rootView.findViewById(R.id.watchlist_btn);
        shop = (RegularMenuItem) rootView.findViewById(R.id.shop_btn);
        settings = (RegularMenuItem) rootView.findViewById(R.id.settings_btn);
        about = (RegularMenuItem) rootView.findViewById(R.id.about_btn);
        loginLogout = (RegularMenuItem) rootView.findViewById(R.id.logout_btn);
        version = (TextView) rootView.findViewById(R.id.version);

        itemsMap = new HashMap<>();
        itemsMap.put(USER_MENU, userMenuWidget);
        itemsMap.put(LIVE_TV, liveTv);
        itemsMap.put(HOME, home);
        itemsMap.put(TV_GUIDE, tvGuide);
        itemsMap.put(RECORDINGS, recordings);
        itemsMap.put(DOWNLOADS, downloads);
        itemsMap.put(WATCHLIST, watchlists);
        itemsMap.put(SHOW, shop);
        itemsMap.put(SETTINGS, settings);
        itemsMap.put(ABOUT, about);
        itemsMap.put(LOGIN, loginLogout);

        // setting a listener, even null, makes the root view clickable
        rootView.setOnClickListener(null);

        // The view is bound before onMenuCreated, so any callback the presenter makes finds it.
        presenter.bindView(this);
        presenter.onMenuCreated();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is notified on every resume, not only once on creation.
        presenter.onMenuResumed();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Closing here leaves the drawer shut when the user returns to this screen; this is
        // skipped if setUp never ran.
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with bindView in onCreateView; removing drawerToggle afterwards stops it from
        // getting drawer events for a destroyed fragment.
        presenter.unBindView();

        if (drawerLayout != null) {
            drawerLayout.removeDrawerListener(drawerToggle);
        }
    }

    @Override
    public void initMenuItems(@NonNull User user) {
        // user must not be null; whether it is anonymous decides the login or logout wiring below.
        userMenuWidget.attachUser(user);
        userMenuWidget.setOnMenuItemClickedListener(new UserMenuWidget.Listener(user));
        searchMenuWidget.setOnMenuItemClickedListener(new SearchMenuWidget.Listener());

        liveTv.setOnMenuItemClickedListener(new MenuItem.RedirectClickListener(LiveTvActivity.class));

        tvGuide.setOnMenuItemClickedListener(new OnTvGuideMenuItemClickedListener());

        home.setOnMenuItemClickedListener(new MenuItem.RedirectClickListener(HomeActivity.class));

        // Guarded listeners are given the activity, the user and an upsell model name, while the
        // plain RedirectClickListener entries get only the target class.
        recordings.setOnMenuItemClickedListener(new MenuItem.GuardedRedirectClickListener(RecordingsActivity.class, getActivity(), user, "RecordingsActivityUpsellModel"));
        downloads.setOnMenuItemClickedListener(new MenuItem.GuardedRedirectClickListener(DownloadsActivity.class, getActivity(), user, "DownloadsActivityUpsellModel"));
        watchlists.setOnMenuItemClickedListener(new MenuItem.GuardedRedirectClickListener(WatchlistActivity.class, getActivity(), user, "WatchlistActivityUpsellModel"));

        shop.setOnMenuItemClickedListener(new MenuItem.RedirectClickListener(ShopActivity.class));

        settings.setOnMenuItemClickedListener(new MenuItem.RedirectClickListener(SettingsActivity.class));
        about.setOnMenuItemClickedListener(new MenuItem.RedirectClickListener(AboutActivity.class));

        // Reset before toggleUserTypeButtons swaps label and listener, so the entry starts
        // unselected whichever branch runs.
        loginLogout.markItemAsNonSelected();
        toggleUserTypeButtons(user);

        // Shown as the version name followed by the version code in parentheses, both from
        // BuildConfig.
        version.setText(BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
    }

    @Override
    public void toggleUserTypeButtons(User user) {
        // Each call replaces the entry's listener, so calling it again after the user changes
        // switches both the label and the action. Both branches track an event before handing off
        // to the presenter.
        if (user.isAnonymous()) {
            loginLogout.setLabelText(getString(R.string.drawer_label_login));
            loginLogout.setOnMenuItemClickedListener((view, context) -> {
                tracker.trackEvent(R.string.ga_left_menu, R.string.ga_left_menu_login);
                // getActivity() is read at click time, not when the listener is set; the view and
                // context passed to the lambda are ignored.
                presenter.login(getActivity());
            });
        } else {
            loginLogout.setLabelText(getString(R.string.drawer_label_logout));
            loginLogout.setOnMenuItemClickedListener((view, context) -> {
                tracker.trackEvent(R.string.ga_left_menu, R.string.ga_left_menu_logout);
                presenter.logout(getActivity());
            });
        }
    }

    /**
     * Needs onCreateView to have run and a key registered in itemsMap. Example: TV_GUIDE first
     * collapses or deselects every entry, then expands the TV guide's sub items, since
     * ExpandableMenuItem treats selection as expansion.
     */
    public void markSelectedMenuItem(@MenuItemKey String menuItemKey) {
        for (Map.Entry<String, MenuItem> entry : itemsMap.entrySet()) {
            entry.getValue().markItemAsNonSelected();
        }

        MenuItem selectedMenuItem = getSubItem(menuItemKey);
        selectedMenuItem.markItemAsSelected();
    }

    public MenuItem getSubItem(@MenuItemKey String tag) {
        // Returns null for a key not in itemsMap.
        return itemsMap.get(tag);
    }

    /**
     * getActivity() must be an AppCompatActivity, because setupActionBar casts it; if it has no
     * support action bar, that step is skipped.
     */
    public void setUp(DrawerLayout drawerLayout) {
        setupActionBar();
        setupLeftDrawer(drawerLayout);
    }

    private void setupActionBar() {
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    private void setupLeftDrawer(final DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        this.drawerLayout.setDrawerShadow(R.drawable.menu_drawer_shadow, GravityCompat.START);

        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // isAdded guards getActivity(), which returns null once the fragment is detached
                // even though the drawer can still call back.
                if (isAdded()) {
                    getActivity().invalidateOptionsMenu();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (isAdded()) {
                    if (MenuFragment.this.drawerLayout != null) {
                        keyboardManager.hide(MenuFragment.this.drawerLayout);
                    }
                    getActivity().invalidateOptionsMenu();
                }
            }
        };
        // syncState is posted so it runs after the current setup pass rather than during it. The
        // listener is added right after, so later open and close events keep the toggle in step.
        this.drawerLayout.post(() -> drawerToggle.syncState());
        this.drawerLayout.addDrawerListener(drawerToggle);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // drawerToggle consumes the home/up item when its drawer indicator is enabled; otherwise
        // the default fragment handling decides. setUp must have run first.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    public boolean isDrawerOpened() {
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawers();
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    /**
     * Opens the TV guide screen that matches the id of the clicked sub item.
     */
    private static class OnTvGuideMenuItemClickedListener implements MenuItem.OnClickListener {
        @Override
        public void onClick(View view, Context context) {
            Intent intent = null;
            switch (view.getId()) {
                case R.id.by_station:
                    intent = new Intent(context, TvGuideByStationActivity.class);
                    break;

                case R.id.by_genres:
                    intent = new Intent(context, TvGuideByGenreActivity.class);
                    break;

                case R.id.by_hours:
                    intent = new Intent(context, TvGuideByTimeActivity.class);
                    break;
            }
            // context is the one ExpandableMenuItem hands to the listener, its own getContext();
            // as a static class, the listener keeps no reference to the fragment.
            context.startActivity(intent);
        }
    }
}
