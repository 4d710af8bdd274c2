package ch.rentevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.activity.RootBottomBarActivity;
import ch.rentevel.livetv.LiveTvActivity;
import ch.rentevel.testing.Host;
import ch.rentevel.testing.LocalBackend;
import standin.api.BackendStandIn;

/**
 * The ad SDK is not rebuilt: the served IMA classes take the app's requests but play nothing here,
 * so the test plays the SDK's part (its ads manager and the events it fires).
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeAdUtilTest {

    private BackendStandIn backend;
    private RentevelApplication app;
    private final List<String> managerCalls = new ArrayList<>();
    private LiveTvActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start();
        app = (RentevelApplication) RuntimeEnvironment.getApplication();
        // the welcome ad waits for the advertising id, which the app asks for at its start
        Host.waitUntil("the advertising id", 10_000, () -> !app.getAdvertisementId().test().values().isEmpty());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Object answer(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == double.class) return 0.0;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return null;
    }

    /** Opens the live TV screen (an anonymous user's first screen) and gives the SDK's ads manager to its welcome ad. */
    private WelcomeAdUtil openLiveTv() throws Exception {
        screen = Robolectric.buildActivity(LiveTvActivity.class).setup().get();
        Field field = RootBottomBarActivity.class.getDeclaredField("welcomeAdUtil");
        field.setAccessible(true);
        WelcomeAdUtil ad = (WelcomeAdUtil) field.get(screen);
        ad.setAdsManager((AdsManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AdsManager.class},
                (proxy, method, args) -> {
                    managerCalls.add(method.getName());
                    return answer(method.getReturnType());
                }));
        return ad;
    }

    private static AdEvent event(AdEvent.AdEventType type) {
        Ad ad = (Ad) Proxy.newProxyInstance(WelcomeAdUtilTest.class.getClassLoader(), new Class<?>[]{Ad.class},
                (proxy, method, args) -> answer(method.getReturnType()));
        return (AdEvent) Proxy.newProxyInstance(WelcomeAdUtilTest.class.getClassLoader(), new Class<?>[]{AdEvent.class},
                (proxy, method, args) -> method.getName().equals("getType") ? type : method.getName().equals("getAd") ? ad : null);
    }

    /** The ad tracking posts (requests, impressions) the backend got. */
    private void waitForTracking(int count) {
        Host.waitUntil(count + " ad tracking posts", 10_000, () -> backend.trackingCount("preroll") == count);
    }

    @Test
    public void dueAdPlaysOverTheScreenWhichComesBackWhenItEndsOrFails() throws Exception {
        WelcomeAdUtil failing = openLiveTv();
        waitForTracking(1);
        failing.onAdEvent(event(AdEvent.AdEventType.AD_BREAK_FETCH_ERROR));
        assertTrue(managerCalls.contains("destroy"));

        managerCalls.clear();
        WelcomeAdUtil playing = openLiveTv();
        waitForTracking(2);
        playing.onAdEvent(event(AdEvent.AdEventType.LOADED));
        assertTrue(managerCalls.contains("start"));
        waitForTracking(3);
        playing.onAdEvent(event(AdEvent.AdEventType.STARTED));
        View bottomBar = screen.findViewById(R.id.bottomBar);
        assertEquals(View.GONE, bottomBar.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.welcome_ad_container).getVisibility());
        playing.onAdEvent(event(AdEvent.AdEventType.ALL_ADS_COMPLETED));
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.welcome_ad_container).getVisibility());

        // shown once: the next screen within the interval requests none
        openLiveTv();
        long settled = System.currentTimeMillis() + 2_000;
        Host.waitUntil("the screen to settle", 5_000, () -> System.currentTimeMillis() > settled);
        assertEquals(3, backend.trackingCount("preroll"));
    }

    @Test
    public void payingUserGetsNoAd() throws Exception {
        backend.grantPlan(backend.registerUser("paul", "secret12", "paul@example.org"), "plus");
        app.getApplicationComponent().getAuthenticationManager().login("paul", "secret12").blockingFirst();

        openLiveTv();

        assertEquals(View.GONE, screen.findViewById(R.id.welcome_ad_container).getVisibility());
        assertEquals(0, backend.trackingCount("preroll"));
    }
}
