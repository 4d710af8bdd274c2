/*
 * Shows the user profile screen and routes its actions through a presenter taken from the
 * component built in injectDependencies. Button taps are pushed as Buttons values into a subject,
 * throttled to one per second, and decoded on the main thread into presenter calls. The View
 * methods here are the calls the presenter can make back once bindView has been given this
 * activity: filling the profile, setting the alerts badge and starting other screens. The
 * presenter is bound in onCreate and asked to refresh on every resume, and on destroy the tap
 * subscription is dropped before the presenter is unbound.
 */
package ch.rentevel.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.rentevel.BuildConfig;
import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.activity.AboutActivity;
import ch.rentevel.activity.AutoInjectingActivity;
import ch.rentevel.cpvr.JoinModalActivity;
import ch.rentevel.login.LoginRegisterActivity;
import ch.rentevel.login.User;
import ch.rentevel.settings.SettingsActivity;
import ch.rentevel.shop.ShopActivity;
import ch.rentevel.user.alerts.UserAlertsActivity;
import ch.rentevel.utilities.logging.LogWrapper;
import ch.rentevel.watchlist.WatchlistActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class UserDetailActivity extends AutoInjectingActivity implements UserMvp.View {
    private static final String TAG = "UserDetailActivity";

    /**
     * Throttle window in seconds for button taps: a tap at 0.0 s is handled and opens a window, a
     * tap at 0.6 s is dropped, and a tap at 1.2 s is handled again.
     */
    private final long INTERVAL = 1;
    private UserMvp.Presenter presenter;

    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Carries each tapped button from the click handlers to decoder; as a PublishSubject it
     * delivers only taps made after multiplexerSubscriber has subscribed, which onCreate does
     * right after setting the layout.
     */
    private PublishSubject<Buttons> multiplexer = PublishSubject.create();

    private ImageView userImage;
    private RelativeLayout userInformation;
    private TextView upgrade;
    private TextView userName, userId, email, userSubscription;
    private TextView versionInformation;
    private Button buttonWatchlist, buttonLogin, buttonLogout;
    /**
     * Stays null until the options menu is created; until then setBadgeCount only stores the
     * count.
     */
    private MenuItem alertsMenuItem;
    /**
     * The last alert count, kept for the options menu when it arrives before the menu exists.
     */
    private Integer badgeCount;
    /**
     * Night-mode flag as it was when this instance was created, compared in onResume against the
     * current application-wide flag.
     */
    private boolean nightModeOnStartUp = false;

    @Override
    protected void injectDependencies() {
        presenter = DaggerUserDetailsComponent
                .builder()
                .applicationComponent(getRentevelApplication().getApplicationComponent())
                .build()
                .getPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_details_activity);
        nightModeOnStartUp = RentevelApplication.isNightModeOn;
        multiplexerSubscriber();
        setupToolbar(true, R.string.title_activity_user_detail);

        // View fields are looked up before bindView, so any view callback the presenter makes
        // during binding finds them set.
        getReferences();

        presenter.bindView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A night-mode change since creation means the current theme is stale, so the activity is
        // rebuilt; the rest of this method still runs on this instance.
        if (nightModeOnStartUp != RentevelApplication.isNightModeOn) {
            recreate();
        }
        // Zero resource ids turn off the enter and exit animations of the pending transition.
        overridePendingTransition(0, 0);
        presenter.trackScreen(R.string.ga_user_details_screen);
        // Called on every resume, so the presenter can refresh the screen each time it returns to
        // the foreground, for example after login, shop or settings.
        presenter.initViews();
    }

    @Override
    protected void onDestroy() {
        // Clearing the subscriptions first stops throttled taps from reaching decoder and the
        // presenter after the presenter is unbound.
        disposable.clear();
        presenter.unBindView();
        super.onDestroy();
    }

    private void getReferences() {
        userImage = findViewById(R.id.user_image);
        userInformation = findViewById(R.id.user_information);
        userSubscription = findViewById(R.id.user_subscription);
        upgrade = findViewById(R.id.upgrade);
        userName = findViewById(R.id.user_name_value);
        userId = findViewById(R.id.user_id);
        email = findViewById(R.id.user_email_value);
        buttonWatchlist = findViewById(R.id.button_watchlist);
        buttonLogin = findViewById(R.id.button_login);
        buttonLogout = findViewById(R.id.button_logout);
        versionInformation = findViewById(R.id.version_information);
    }

    @Override
    public void initViews(User user) {
        String url = user.getImage();
        Glide
                .with(this)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .error(R.drawable.user)
                .placeholder(R.drawable.user)
                .into(userImage);
        userName.setText(user.getUsername());
        email.setText(user.getEmail());
        userId.setText(String.format(getResources().getString(R.string.user_id_format), user.getId()));
        upgrade.setVisibility(View.GONE);
        // Tiers are checked from the highest down, so a user reporting several tiers shows the
        // highest; only a user with none of the three is shown as basic and gets the upgrade link,
        // which tracks the click and opens the shop.
        if (user.isMaxUser()) {
            userSubscription.setText(getString(R.string.userwidget_max));
        } else if (user.isComfortUser()) {
            userSubscription.setText(getString(R.string.userwidget_comfort));
        } else if (user.isPlusUser()) {
            userSubscription.setText(getString(R.string.userwidget_plus));
        } else {
            userSubscription.setText(getString(R.string.userwidget_basic));
            upgrade.setVisibility(View.VISIBLE);
            upgrade.setOnClickListener(v -> {
                presenter.trackEvent(R.string.ga_user_details_screen, R.string.ga_user_details_screen_click_upgrade);
                presenter.openShop();
            });
        }

        // The version string is filled with the build's version name and then its version code.
        versionInformation.setText(String.format(getResources().getString(R.string.version_information), BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE));

        // Anonymous users see only the login button; signed-in users get their details, the
        // watchlist and logout instead.
        if (user.isAnonymous()) {
            buttonLogout.setVisibility(View.GONE);
            buttonWatchlist.setVisibility(View.GONE);
            userInformation.setVisibility(View.GONE);
            buttonLogin.setVisibility(View.VISIBLE);
        } else {
            buttonLogin.setVisibility(View.GONE);
            buttonWatchlist.setVisibility(View.VISIBLE);
            userInformation.setVisibility(View.VISIBLE);
            buttonLogout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The alerts item is wired after inflation so a count already received can be applied;
        // returning true shows the menu.
        getMenuInflater().inflate(R.menu.user, menu);
        setupDevButton(menu);
        setupAlertsButton(menu);
        return true;
    }

    private void setupAlertsButton(Menu menu) {
        alertsMenuItem = menu.findItem(R.id.alerts);
        // The item uses its own action view, whose clicks are sent here to the same presenter call
        // onOptionsItemSelected makes for the alerts id.
        alertsMenuItem.getActionView().setOnClickListener(view -> presenter.onAlertsMenuClicked());
        if (badgeCount != null) setBadgeCount(badgeCount);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.alerts:
                presenter.onAlertsMenuClicked();
                return true;

            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void startLoginRegisterActivity() {
        Intent intent = new Intent(UserDetailActivity.this, LoginRegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public void openSettings() {
        Intent intent = new Intent(UserDetailActivity.this, SettingsActivity.class);
        startActivity(intent);
    }

    @Override
    public void openAbout() {
        Intent intent = new Intent(UserDetailActivity.this, AboutActivity.class);
        startActivity(intent);
    }

    @Override
    public void openShop() {
        Intent intent = new Intent(UserDetailActivity.this, ShopActivity.class);
        startActivity(intent);
    }

    @Override
    public void openWatchlist() {
        Intent intent = new Intent(UserDetailActivity.this, WatchlistActivity.class);
        startActivity(intent);
    }

    @Override
    public void setBadgeCount(Integer count) {
        // A count that arrives before the options menu exists is shown when the menu is created.
        badgeCount = count;
        if (alertsMenuItem == null) return;
        //put the count to the actionBar button
        View actionView = alertsMenuItem.getActionView();
        TextView badge = actionView.findViewById(R.id.cart_badge);
        // The count is printed with the device locale's digits; for example 3 shows the badge with
        // "3", while 0 or a negative count hides it.
        badge.setText(String.format(Locale.getDefault(), "%d", count));
        if (count > 0) {
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    public void openAlertListPopup() {
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated without a parent, so the size comes from the MATCH_PARENT values given to the
        // popup.
        @SuppressLint("InflateParams") View popUpView = layoutInflater.inflate(R.layout.user_alerts_list_popup, null);
        // Full screen and not focusable, placed at the top end of the window.
        final PopupWindow popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.showAtLocation(popUpView, Gravity.END | Gravity.TOP, 0, 0);

        //manage onTouch event of the popup view
        popUpView.setOnTouchListener((v, event) -> {
            presenter.refreshUserAlerts();
            popupWindow.dismiss();
            v.performClick();
            return true;
        });
    }

    @Override
    public void openAlertList() {
        Intent intent = new Intent(UserDetailActivity.this, UserAlertsActivity.class);
        startActivity(intent);
    }

    @Override
    public void openCommunityJoinModal() {
        Intent intent = new Intent(UserDetailActivity.this, JoinModalActivity.class);
        startActivity(intent);
    }

    @Override
    public void openCommunitySettings() {
        Intent intent = new Intent(UserDetailActivity.this, ch.rentevel.cpvr.SettingsActivity.class);
        startActivity(intent);
    }

    @Override
    public void showLoginModal() {
        Intent loginRegisterActivity = new Intent(this, LoginRegisterActivity.class);
        // Unlike startLoginRegisterActivity, the login screen is started with
        // FLAG_ACTIVITY_NEW_TASK set.
        loginRegisterActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(loginRegisterActivity);
    }

    /**
     * The click handlers do no work themselves: each only pushes its Buttons value, so every
     * action passes through the throttle in multiplexerSubscriber.
     */
    public void onLoginClick(View view) {
        multiplexer.onNext(Buttons.LOGGIN);
    }

    public void onWatchlistClick(View view) {
        multiplexer.onNext(Buttons.WATCHLIST);
    }

    public void onShopClick(View view) {
        multiplexer.onNext(Buttons.SHOP);
    }

    public void onLogoutClick(View view) {
        multiplexer.onNext(Buttons.LOGOUT);
    }

    public void onSettingsClick(View view) {
        multiplexer.onNext(Buttons.SETTINGS);

    }

    public void onAboutClick(View view) {
        multiplexer.onNext(Buttons.ABOUT);
    }

    public void onCommunityClick(View view) {
        multiplexer.onNext(Buttons.COMMUNITY);
    }

    private void multiplexerSubscriber() {
        // The throttle is shared by all buttons, so tapping Shop and then Settings within one
        // second runs only Shop. An error is logged and ends the subscription, after which taps
        // are no longer decoded.
        disposable.add(
                multiplexer.throttleFirst(INTERVAL, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::decoder, e ->
                                LogWrapper.e(TAG, "Error while pressing on a button" + e.getMessage())
                        )
        );
    }

    private void decoder(Buttons button) {
        // Runs on the main thread; only Settings and Logout record an analytics event before their
        // presenter call, and logout passes this activity as the context.
        switch (button) {
            case LOGGIN:
                presenter.login();
                break;
            case WATCHLIST:
                presenter.goWatchlist();
                break;
            case SHOP:
                presenter.openShop();
                break;
            case SETTINGS:
                presenter.trackEvent(R.string.ga_user_details_screen, R.string.ga_user_details_screen_click_settings);
                presenter.openSettings();
                break;
            case COMMUNITY:
                presenter.onCommunityClick();
                break;
            case ABOUT:
                presenter.openAbout();
                break;
            case LOGOUT:
                presenter.trackEvent(R.string.ga_user_details_screen, R.string.ga_user_details_screen_click_logout);
                presenter.logOut(this);
                break;
        }
    }

    /**
     * One value per tappable button; decoder has a case for each of the seven.
     */
    enum Buttons {
        LOGGIN,
        WATCHLIST,
        SHOP,
        SETTINGS,
        COMMUNITY,
        ABOUT,
        LOGOUT
    }
}
