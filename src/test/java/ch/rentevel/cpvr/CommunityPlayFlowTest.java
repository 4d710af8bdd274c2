/*
 * Runs the community play button against a local backend with a logged-in user on the "plus" plan.
 * Depending on the friendship and slot state, the button starts the friend flow, the rent flow,
 * the no-slot screen, the join wizard or the player, and each test follows that path. detailsOf
 * stores the details screen's play button in the play field, and clickPlay taps whatever that
 * field holds, so detailsOf or an explicit assignment must come before any clickPlay. streamOf
 * opens the community data source a screen handed to the player and resolves it to the stream
 * address the backend returns.
 */
package ch.rentevel.cpvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.application.ApplicationComponent;

import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.cpvr.lp.LandingPageActivity;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.cpvr.friend.FriendFlowActivity;
import ch.rentevel.cpvr.noslot.NoSlotDialogActivity;
import ch.rentevel.cpvr.rent.RentFlowActivity;
import ch.rentevel.login.User;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.player.SimpleStreamOptions;
import ch.rentevel.testing.CommunityScreens;
import ch.rentevel.testing.ContentScreens;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import ch.rentevel.testing.PlayerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class CommunityPlayFlowTest {

    private BackendStandIn backend;
    private RentevelApplication app;
    private ApplicationComponent component;
    private User user;

    @Before
    public void setUp() throws Exception {
        // The backend must run before the application component logs in, since login is a blocking
        // call against it.
        backend = LocalBackend.start();
        app = (RentevelApplication) RuntimeEnvironment.getApplication();
        component = app.getApplicationComponent();
        long id = backend.registerUser("dora", "secret12", "dora@example.org");
        backend.grantPlan(id, "plus");
        // blockingFirst waits for the login, so every test starts with a session whose id and
        // session id the clients below can use.
        user = component.getAuthenticationManager().login("dora", "secret12").blockingFirst();
    }

    private void join() {
        // Makes the user a community member with nickname "dora_d"; blockingGet waits so the
        // membership exists before any screen opens.
        new JoinModel(new Client(component.getRetrofit()), component.getUserContainer()).join("dora_d", true, false).blockingGet();
    }

    @After
    public void tearDown() {
        // Screens are closed before the backend stops, so nothing still loading talks to a stopped
        // server.
        CommunityScreens.closeAll();
        backend.stop();
    }

    /** The shared recordings of a member as the community lanes list them, newest first. */
    private List<Broadcast> sharedBy(String nickname) {
        // Up to 500 broadcasts from offset 0 are fetched in one page, and removeIf keeps only
        // those whose provider nickname matches, in the order the server gave.
        List<Broadcast> all = new CommunityClient(component.getRetrofit()).fetchBroadcasts(user.id(), user.sessionId(), 0, 500).blockingGet();
        all.removeIf(b -> !b.getProvider().nickname().equals(nickname));
        return all;
    }

    /** The community details screen of the recording, as a card opens it. */
    private Activity detailsOf(Broadcast recording) {
        // Besides opening the screen, this sets the play field that clickPlay taps.
        Activity details = CommunityScreens.open(BroadcastDetailsActivity.class, BroadcastDetailsActivity.createCommunityIntent(app, recording));
        play = details.findViewById(R.id.broadcast_buttons_view).findViewById(R.id.play_btn);
        return details;
    }

    /** What the player gets from the community source a screen handed to it: the stream's address. */
    private String streamOf(Intent toPlayer) {
        assertEquals(PlayerActivity.class.getName(), toPlayer.getComponent().getClassName());
        Bundle bundle = toPlayer.getBundleExtra("bundle");
        // The class loader is set before getParcelable so the bundle can rebuild
        // CommunityBroadcastDataSource from the parcel.
        bundle.setClassLoader(CommunityBroadcastDataSource.class.getClassLoader());
        CommunityBroadcastDataSource source = bundle.getParcelable("datasource");
        // The source needs the application before it can fetch; blockingFirst then takes the first
        // playable item and its stream URI.
        source.init(app);
        return source.fetchPlayableItem(new SimpleStreamOptions()).blockingFirst().getStreamUri().toString();
    }

    private LoadingButton play;

    private void clickPlay(Activity details) {
        // The details argument is not read; the button comes from the play field, so that field
        // must point at the current screen's button.
        View button = play;
        // The button is tapped only once it is visible and some view in it has a click listener,
        // which the screen adds after its data arrives.
        Host.waitUntil("the community play button", 20_000, () -> button.getVisibility() == View.VISIBLE && clickable(button) != null);
        clickable(button).performClick();
    }

    /**
     * Searches depth first, the view itself before its children, and returns the first view with a
     * click listener, or null when none has one.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static ShadowActivity.IntentForResult nextForResult(Activity from, Class<?> expected) {
        // peek leaves the intent in place while waiting; only the get afterwards consumes it.
        Host.waitUntil(expected.getSimpleName(), 20_000, () -> shadowOf(from).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(expected.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    @Test
    public void befriendsTheMemberRentsASlotAndHandsTheStreamToThePlayer() {
        join();
        Broadcast recording = sharedBy("ticinese").get(0);
        Activity details = detailsOf(recording);

        clickPlay(details);
        ShadowActivity.IntentForResult toFriend = nextForResult(details, FriendFlowActivity.class);
        FriendFlowActivity friend = CommunityScreens.open(FriendFlowActivity.class, toFriend.intent);
        // The first tap on proceed asks for the friendship; the checkmark shows once it is made,
        // and the second tap closes the flow with its result.
        friend.findViewById(R.id.proceed).performClick();
        Host.waitUntil("the friendship", 20_000, () -> friend.findViewById(R.id.checkmark).getVisibility() == View.VISIBLE);
        friend.findViewById(R.id.proceed).performClick();
        assertTrue(friend.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(friend).getResultCode());
        Provider befriended = shadowOf(friend).getResultIntent().getParcelableExtra("provider");
        assertTrue(befriended.isFriend());

        // the button takes one tap a second
        long tapped = System.currentTimeMillis();
        // Waiting until more than 1100 ms have passed leaves a margin over the one-second limit,
        // so the second tap is not dropped.
        Host.waitUntil("the button to take taps again", 5_000, () -> System.currentTimeMillis() - tapped > 1100);
        clickPlay(details);
        ShadowActivity.IntentForResult toRent = nextForResult(details, RentFlowActivity.class);
        RentFlowActivity rent = CommunityScreens.open(RentFlowActivity.class, toRent.intent);
        // Two taps on proceed take the rent flow through to starting the player.
        rent.findViewById(R.id.proceed).performClick();
        rent.findViewById(R.id.proceed).performClick();
        Host.waitUntil("the player", 20_000, () -> shadowOf(rent).peekNextStartedActivity() != null);
        String stream = streamOf(shadowOf(rent).getNextStartedActivity());
        // The address must end with the path of member 9003's copy of this very recording.
        assertTrue(stream, stream.endsWith("/media/community/9003/" + recording.getId() + ".mpd"));
        List<Broadcast> rented = new CommunityClient(component.getRetrofit()).fetchRentedBroadcasts(user.id(), user.sessionId(), 0, 50).blockingGet();
        // The rented lane must now list this recording first.
        assertEquals(recording.getId(), rented.get(0).getId());
    }

    @Test
    public void aFriendsRecordingWithoutAFreeSlotLeadsToTheAlternatives() {
        join();
        // Befriends member 9001 directly, so the play button skips the friend flow.
        new CommunityClient(component.getRetrofit()).friend(user.id(), user.sessionId(), 9001).blockingGet();
        // seebueb holds the one slot of alpenfuchs' latest "The Glacier Year"
        Broadcast lent = null;
        for (Broadcast b : sharedBy("alpenfuchs")) {
            // The lent == null check keeps the first match, which is the latest recording with
            // this title as the lanes order them.
            if (lent == null && b.getTitle().equals("The Glacier Year")) lent = b;
        }
        Activity details = detailsOf(lent);

        clickPlay(details);
        // This screen is started without asking for a result, so it is read with
        // peekNextStartedActivity rather than nextForResult.
        Host.waitUntil("the no-slot screen", 20_000, () -> shadowOf(details).peekNextStartedActivity() != null);
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(NoSlotDialogActivity.class.getName(), next.getComponent().getClassName());
        NoSlotDialogActivity noSlot = CommunityScreens.open(NoSlotDialogActivity.class, next);
        ViewGroup lanes = noSlot.findViewById(R.id.swimlanes);
        // The no-slot screen shows its alternatives as lanes once they load; at least one must
        // appear.
        Host.waitUntil("the alternatives", 20_000, () -> lanes.getChildCount() > 0);
    }

    @Test
    public void aUserWhoIsNoMemberIsLedFromACommunityCardToTheJoinWizard() {
        // No join here: the user has a plan but is not a community member.
        LandingPageActivity page = CommunityScreens.open(LandingPageActivity.class, LandingPageActivity.createIntent(app));
        View container = page.findViewById(R.id.container);
        // Waits both for the lane to exist and for its cards to carry titles, since the lane view
        // appears before its cards are filled.
        Host.waitUntil("the cards of the all lane", 20_000, () -> ContentScreens.lane(container, "All community recordings") != null
                && !CommunityScreens.cardTexts(CommunityScreens.listOf(ContentScreens.lane(container, "All community recordings")), R.id.title).isEmpty());
        ContentScreens.cards(ContentScreens.lane(container, "All community recordings")).get(0).findViewById(R.id.card_contents).performClick();
        Intent toDetails = shadowOf(page).getNextStartedActivity();
        assertEquals(BroadcastDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        Activity details = CommunityScreens.open(BroadcastDetailsActivity.class, toDetails);
        // The screen was opened from the card rather than by detailsOf, so the play field is set
        // here before clickPlay.
        play = details.findViewById(R.id.broadcast_buttons_view).findViewById(R.id.play_btn);

        clickPlay(details);
        // For a non-member the play button must start the join wizard for a result; opening it
        // checks that it builds.
        CommunityScreens.open(JoinModalActivity.class, nextForResult(details, JoinModalActivity.class).intent);
    }

    @Test
    public void aFriendsRecordingWhoseSlotTheUserHoldsPlaysAtOnce() {
        join();
        // Befriends member 9003 directly, so the play button skips the friend flow.
        new CommunityClient(component.getRetrofit()).friend(user.id(), user.sessionId(), 9003).blockingGet();
        Broadcast recording = sharedBy("ticinese").get(0);
        // watched before: the stream request took one of the recording's slots
        streamOf(PlayerActivity.createIntent(new CommunityBroadcastDataSource(recording), app));
        Activity details = detailsOf(recording);

        clickPlay(details);
        Host.waitUntil("the player", 20_000, () -> shadowOf(details).peekNextStartedActivity() != null);
        PlayerActivity player = PlayerHost.open(app, shadowOf(details).getNextStartedActivity());
        // The pause button appears and shows only once playback has started.
        PlayerHost.runUntil("the recording to play", 20_000, () -> player.findViewById(R.id.pause) != null
                && player.findViewById(R.id.pause).getVisibility() == View.VISIBLE);
        assertEquals(recording.getTitle(), ((TextView) player.findViewById(R.id.broadcast_title)).getText().toString());
    }
}
