/*
 * Robolectric tests of the watchlist button outside any list. buttonFor opens a watchlist screen
 * as the button's host and injects the button through a Dagger watchlist component built on the
 * app's component. It then binds the presenter for a broadcast to a loading-button view. With a
 * logged-in user, a tap adds the broadcast, which the test reads back through the watchlist
 * client, and a later tap removes it, each confirmed by a toast. Without a login, a tap opens the
 * login screen and shows a toast asking the user to log in.
 */
package ch.rentevel.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.custom_views.SwipeActionWhiteLoadingButton;
import ch.rentevel.login.LoginRegisterActivity;
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.testing.ShopScreens;
import standin.api.BackendStandIn;

/** The watchlist button as the lists build it (a row's button, injected by the list's component). */
@RunWith(RobolectricTestRunner.class)
public class WatchlistButtonTest {

    private BackendStandIn backend;
    private RentevelApplication app;
    /**
     * Set by buttonFor, so the tests read toasts and started screens from the screen the button
     * belongs to.
     */
    private WatchlistActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        app = (RentevelApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private LoadingButton buttonFor(Broadcast broadcast) {
        activity = Robolectric.buildActivity(WatchlistActivity.class, new Intent(app, WatchlistActivity.class)).setup().get();
        WatchlistButton button = new WatchlistButton(activity);
        DaggerWatchlistComponent.builder().applicationComponent(app.getApplicationComponent())
                .recordingsModule(new RecordingsModule()).watchlistModule(new WatchlistModule()).build().inject(button);
        LoadingButton view = new SwipeActionWhiteLoadingButton(activity, null, R.style.list_action_button);
        button.createPresenter(broadcast).bind(view);
        return view;
    }

    /**
     * Built from the module's provider with the app's Retrofit and user container, so each check
     * goes to the backend as the current user.
     */
    private WatchlistClient client() {
        return new WatchlistModule().providesClient(app.getApplicationComponent().getRetrofit(),
                app.getApplicationComponent().getUserContainer(), app);
    }

    @Test
    public void aTapAddsTheBroadcastAndTheNextTapRemovesIt() throws Exception {
        backend.registerUser("wanda", "secret12", "wanda@example.org");
        app.getApplicationComponent().getAuthenticationManager().login("wanda", "secret12").blockingFirst();
        // Three hours ahead, so the broadcast belongs in the future watchlist that the test reads
        // back.
        Broadcast broadcast = ShopScreens.broadcastAt(backend, 103, System.currentTimeMillis() + 3 * 3600_000L);
        LoadingButton view = buttonFor(broadcast);

        ShopScreens.tap(view);
        // Polls the future watchlist until the add reaches the backend; the next line checks that
        // the single entry is this broadcast.
        Host.waitUntil("the broadcast on the watchlist", 20_000, () -> client().getFutureWatchlist().blockingFirst().size() == 1);
        assertEquals(broadcast.getId(), client().getFutureWatchlist().blockingFirst().get(0).getId());
        Host.waitUntil("the toast", 5_000, () -> activity.getString(R.string.watchlist_toast_successfully_added).equals(ShadowToast.getTextOfLatestToast()));

        Thread.sleep(1100); // taps within a second of the last one are taken as one
        ShopScreens.tap(view);
        Host.waitUntil("the broadcast off the watchlist", 20_000, () -> client().getFutureWatchlist().blockingFirst().isEmpty());
        Host.waitUntil("the toast", 5_000, () -> activity.getString(R.string.watchlist_toast_successfully_removed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anAnonymousUserIsSentToLogin() throws Exception {
        Broadcast broadcast = ShopScreens.broadcastAt(backend, 103, System.currentTimeMillis() + 3 * 3600_000L);
        LoadingButton view = buttonFor(broadcast);
        // After this, peekNextStartedActivity below can only see what the tap starts.
        shadowOf(activity).clearNextStartedActivities(); // the screen's own upsell

        ShopScreens.tap(view);
        // Peeking keeps the intent queued; while no intent or an intent for another screen is
        // queued, the wait goes on until it times out.
        Host.waitUntil("the login screen", 5_000, () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && LoginRegisterActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals(activity.getString(R.string.please_login_for_feature), ShadowToast.getTextOfLatestToast());
    }
}
