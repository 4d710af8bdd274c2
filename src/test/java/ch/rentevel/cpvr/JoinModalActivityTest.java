/*
 * Walks JoinModalActivity, a pager of steps, against a local backend. A user on the "plus" plan
 * moves from the first step to the form, is refused an empty nickname, joins with a nickname, and
 * leaves through the confirmation to the community landing page. A user without a plan gets an
 * upsell dialog and stays on the first step, and the steps still advance after the screen is
 * recreated. The step helper finds a step's fragment by its class among the activity's fragments.
 */
package ch.rentevel.cpvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.cpvr.lp.LandingPageActivity;
import ch.rentevel.login.User;
import ch.rentevel.testing.CommunityScreens;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class JoinModalActivityTest {

    private BackendStandIn backend;
    private RentevelApplication app;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        app = (RentevelApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        CommunityScreens.closeAll();
        backend.stop();
    }

    private User login(String name, String plan) {
        // The same password serves every user; a null plan leaves the user without one.
        long id = backend.registerUser(name, "secret12", name + "@example.org");
        if (plan != null) backend.grantPlan(id, plan);
        // blockingFirst waits until the login completes, so the join screen sees a logged-in user.
        return app.getApplicationComponent().getAuthenticationManager().login(name, "secret12").blockingFirst();
    }

    private static <T extends Fragment> T step(JoinModalActivity join, Class<T> type) {
        // Returns the first fragment of the given type in the activity's fragment manager and
        // fails the test when none is attached.
        for (Fragment fragment : join.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void joinsWithANicknameAfterTheEmptyOneIsRefused() {
        login("hanna", "plus");
        JoinModalActivity join = CommunityScreens.open(JoinModalActivity.class, new Intent(app, JoinModalActivity.class));
        ViewPager pager = join.findViewById(R.id.stepsPager);

        step(join, InitModalStep.class).getView().findViewById(R.id.proceed).performClick();
        // Proceeding from the first step moves the pager to index 1, the form.
        assertEquals(1, pager.getCurrentItem());

        View form = step(join, FormModalStep.class).getView();
        form.findViewById(R.id.proceed).performClick();
        TextView errors = form.findViewById(R.id.errors);
        // The refusal comes back asynchronously, so the test waits for the errors text to show.
        Host.waitUntil("the answer to the empty nickname", 20_000, () -> errors.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.cpvr_error_missing_nickname), errors.getText().toString());
        // No join took place: the current user still has no membership date.
        assertNull(app.getApplicationComponent().getUserContainer().getCurrentUser().communityMemberSince());

        ((TextView) form.findViewById(R.id.nickname)).setText("hanna_b");
        ((SwitchCompat) form.findViewById(R.id.friendship_auto_accept)).setChecked(true);
        form.findViewById(R.id.proceed).performClick();
        // A successful join moves the pager to index 2, the confirmation, and gives the user a
        // membership date.
        Host.waitUntil("the confirmation step", 20_000, () -> pager.getCurrentItem() == 2);
        assertNotNull(app.getApplicationComponent().getUserContainer().getCurrentUser().communityMemberSince());

        step(join, ConfirmationModalStep.class).getView().findViewById(R.id.proceed).performClick();
        assertTrue(join.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());
        // Finishing the wizard with RESULT_OK also starts the landing page.
        assertEquals(LandingPageActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBasicUserGetsTheUpsellInsteadOfTheForm() {
        login("bruno", null);
        JoinModalActivity join = CommunityScreens.open(JoinModalActivity.class, new Intent(app, JoinModalActivity.class));

        step(join, InitModalStep.class).getView().findViewById(R.id.proceed).performClick();

        // The pager stays on index 0 and a dialog is shown in place of the form.
        assertEquals(0, ((ViewPager) join.findViewById(R.id.stepsPager)).getCurrentItem());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theStepsGoOnAfterTheScreenIsRebuilt() {
        login("hanna", "plus");
        ActivityController<JoinModalActivity> screen = Robolectric.buildActivity(JoinModalActivity.class,
                new Intent(app, JoinModalActivity.class)).setup();
        // a rotation rebuilds the screen, and the pager gets back the steps it had
        screen.recreate();
        JoinModalActivity join = screen.get();

        step(join, InitModalStep.class).getView().findViewById(R.id.proceed).performClick();

        // The first step of the rebuilt screen still moves the pager to the form.
        assertEquals(1, ((ViewPager) join.findViewById(R.id.stepsPager)).getCurrentItem());
        // This screen is built by a controller rather than through CommunityScreens, so the test
        // ends its lifecycle itself.
        screen.pause().stop().destroy();
    }
}
