package ch.rentevel.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;


/**
 * The Facebook sign-in service, which is not rebuilt: it hands the app the result the SDK's own
 * sign-in activity returns (a granted access token), so the app's side runs through the served
 * SDK's classes.
 */
public final class FacebookSignIn {

    private FacebookSignIn() {
    }

    /**
     * What the system does at process start and Robolectric leaves out (it creates a manifest's
     * providers only when their authority is queried): it creates the Facebook SDK's init
     * provider of the manifest, which initialises the SDK for the app.
     */
    public static void startSdk() throws Exception {
        // Robolectric keeps static fields from test to test, where a device starts a new process:
        // the SDK's state of an earlier test's application goes.
        Field initialized = FacebookSdk.class.getDeclaredField("sdkInitialized");
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        Robolectric.setupContentProvider(FacebookInitProvider.class, "ch.rentevel.FacebookInitProvider");
    }

    /**
     * Hands the login screen the result of the SDK's sign-in activity that its Facebook button
     * started: a granted token of the given value for the SDK's request.
     */
    public static void answer(Activity activity, String token) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity(); // Robolectric's other record of the same start
        assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
        Parcelable request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        Set<String> permissions = new HashSet<>(Arrays.asList("public_profile", "email"));
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), "user-" + token.hashCode(),
                permissions, Collections.emptySet(), Collections.emptySet(), AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3_600_000), new Date(), new Date(System.currentTimeMillis() + 3_600_000));
        // the SDK's own wrapping of a granted token (package-private in the SDK)
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, accessToken));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
    }
}
