package ch.rentevel.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookInitProvider;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;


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
     * Hands the login screen the result the SDK's sign-in activity returns: a granted token of the
     * given value, under the SDK's login request code.
     */
    public static void answer(Activity activity, String token) {
        Set<String> permissions = new HashSet<>(Arrays.asList("public_profile", "email"));
        LoginClient.Request request = new LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK, permissions,
                DefaultAudience.FRIENDS, "rerequest", FacebookSdk.getApplicationId(), "auth-id");
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), "user-" + token.hashCode(),
                permissions, Collections.emptySet(), Collections.emptySet(), AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3_600_000), new Date(), new Date(System.currentTimeMillis() + 3_600_000));
        Intent data = new Intent();
        data.putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, accessToken));
        shadowOf(activity).callOnActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_OK, data);
    }
}
