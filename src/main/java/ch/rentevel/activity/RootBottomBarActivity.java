package ch.rentevel.activity;

import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import ch.rentevel.R;
import ch.rentevel.new_ad.video.SkipButton;
import ch.rentevel.util.WelcomeAdUtil;
import ch.rentevel.util.WelcomeAdVideoPlayer;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Top-level screen of the bottom navigation (home, live TV, search, TV guide). These screens can
 * show the welcome ad and carry the Chromecast button.
 */
public abstract class RootBottomBarActivity extends BottomBarActivity {

    /**
     * Set by screens that listen to the welcome ad while it runs, so onboarding prompts are not
     * shown over the ad.
     */
    protected boolean blockOnboardingHelper = false;

    private WelcomeAdUtil welcomeAdUtil;

    /**
     * Shows the welcome ad over this screen when one is due. The layout must be set and needs an
     * AppBarLayout (R.id.app_bar_layout) and the bottom bar, which are hidden while the ad plays.
     *
     * @param listener told when the ad starts and finishes; may be null
     */
    protected void initAndRunWelcomeAd(@Nullable WelcomeAdUtil.WelcomeAdStateListener listener) {
        RelativeLayout adContainer = findViewById(R.id.welcome_ad_container);
        if (adContainer == null) {
            View overlay = getLayoutInflater().inflate(R.layout.welcome_ad_layout, null);
            addContentView(overlay, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adContainer = findViewById(R.id.welcome_ad_container);
        }
        WelcomeAdVideoPlayer player = findViewById(R.id.welcome_ad_player);
        SkipButton skipButton = findViewById(R.id.welcome_ad_skip_button);
        AppBarLayout appBar = findViewById(R.id.app_bar_layout);
        BottomNavigationView bottomBar = findViewById(R.id.bottomBar);

        welcomeAdUtil = new WelcomeAdUtil(player, skipButton, adContainer, appBar, bottomBar, this, listener);
        welcomeAdUtil.showWelcomeAd();
    }

    /**
     * Wires the menu's R.id.media_route_menu_item to the Cast framework.
     */
    protected void setupChromeCastButton(Menu menu) {
        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item);
    }
}
