/*
 * Opens the community settings screen for a member on the "comfort" plan and checks that its
 * switches show the stored settings, that toggling them saves to the backend, and that leaving the
 * community ends the membership and starts the join wizard. Saving and loading are asynchronous,
 * so each check polls with Host.waitUntil.
 */
package ch.rentevel.cpvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.login.User;
import ch.rentevel.settings.SettingsModule;
import ch.rentevel.settings.SettingsModule_ProvidesFacadeFactory;
import ch.rentevel.settings.UserSettings;
import ch.rentevel.testing.CommunityScreens;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
    }

    @After
    public void tearDown() {
        CommunityScreens.closeAll();
        backend.stop();
    }

    @Test
    public void savesTheSwitchesAndLeavesTheCommunity() {
        RentevelApplication app = (RentevelApplication) RuntimeEnvironment.getApplication();
        ApplicationComponent component = app.getApplicationComponent();
        backend.registerUser("carla", "secret12", "carla@example.org");
        // The plan is granted after the login, and the join is a blocking call, so the user is a
        // member before the screen opens.
        User user = component.getAuthenticationManager().login("carla", "secret12").blockingFirst();
        backend.grantPlan(user.getId(), "comfort");
        new JoinModel(new Client(component.getRetrofit()), component.getUserContainer()).join("carla_c", true, true).blockingGet();

        SettingsActivity settings = CommunityScreens.open(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        SwitchCompat autoAccept = settings.findViewById(R.id.friendship_auto_accept);
        SwitchCompat mail = settings.findViewById(R.id.email_notifications);
        // The switches start unchecked and are set when the stored settings arrive, so an
        // auto-accept switch that becomes checked marks that load.
        Host.waitUntil("the stored settings", 20_000, autoAccept::isChecked);
        assertFalse(mail.isChecked());

        mail.setChecked(true);
        autoAccept.setChecked(false);
        // Each poll builds a settings facade through the generated factory and fetches the stored
        // settings afresh, until both changes are reflected.
        Host.waitUntil("the settings to be saved", 20_000, () -> {
            UserSettings saved = SettingsModule_ProvidesFacadeFactory.proxyProvidesFacade(new SettingsModule(), component.getSettingsClient()).fetchSettings(user.getId(), user.sessionId()).blockingGet();
            return saved.communityFriendshipMail && !saved.communityFriendshipAutoAccept;
        });

        // Leaving must start the join wizard, finish this screen and clear the user's membership
        // date.
        settings.findViewById(R.id.leave).performClick();
        Host.waitUntil("the join wizard", 20_000, () -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(JoinModalActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertNull(component.getUserContainer().getCurrentUser().communityMemberSince());
    }
}
