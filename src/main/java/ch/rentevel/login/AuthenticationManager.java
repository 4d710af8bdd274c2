/*
 * Manages the user's authentication state on top of a LoginClient and a UserContainer. Login calls
 * go to the client, and each returned user is written to the container and handed to the stream
 * actions. Logout asks the server to end a live session, then clears the container and pushes an
 * anonymous user to userStatusStream. renewExpiredSession and refreshSession ask the server
 * whether the stored session id is still valid. If it is not, they log in again with the stored
 * username and password or Facebook token, and clear the container if that fails. A timestamp in
 * the given SharedPreferences limits renewExpiredSession to one server check per threshold window.
 */
package ch.rentevel.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.widget.Toast;

import ch.rentevel.R;
import ch.rentevel.log.GrayLogClient;
import ch.rentevel.log.RxGrayLogAction;
import ch.rentevel.utilities.logging.LogWrapper;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;

import java.util.Calendar;

public class AuthenticationManager {

    private static final String TAG = AuthenticationManager.class.getSimpleName();
    /**
     * Milliseconds between background session checks: 1000 * 60 * 60 = 3,600,000, one hour.
     */
    private static long LOGIN_CHECK_THRESHOLD = 1000 * 60 * 60; // 1 hour
    private static final String LAST_LOGIN_CHECK_KEY = "last_login_check";
    private final Context context;
    private final LoginClient loginClient;
    private final UserContainer userContainer;
    private final GrayLogClient grayLogClient;
    private CookieManager cookieManager;
    private final SharedPreferences preferences;
    /**
     * As a PublishSubject it delivers only users emitted after a subscriber joins, so a late
     * subscriber gets no earlier user from it.
     */
    final PublishSubject<User> userStatusStream;

    public AuthenticationManager(Context context,
                                 LoginClient loginClient,
                                 UserContainer userContainer,
                                 GrayLogClient grayLogClient,
                                 CookieManager cookieManager,
                                 SharedPreferences preferences) {
        LogWrapper.i(TAG, "new AuthenticationManager()");
        this.context = context;
        this.cookieManager = cookieManager;
        this.loginClient = loginClient;
        this.userContainer = userContainer;
        this.grayLogClient = grayLogClient;
        userStatusStream = PublishSubject.create();
        this.preferences = preferences;
        LOGIN_CHECK_THRESHOLD = 1000 * 60 * 60;
    }

    public void setCookieManager(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    /**
     * Only the positive button starts the logout. On a successful result it shows a toast and
     * launches the given intent.
     */
    public void logout(Context context, Intent intent) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogWrapper.d(TAG, "forceLogout()");
                LoginManager.getInstance().logOut();
                // observeOn the main thread so toasts and startActivity run on the UI thread,
                // whatever thread the logout result arrives on.
                forceLogout().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean logoutWasSuccessful) {
                                // By the time false arrives here, the container has already been
                                // cleared, because RxClearIdentityAction ignores the value. The
                                // user only sees the error toast and stays where they are.
                                if (!logoutWasSuccessful) {
                                    Toast.makeText(context, context.getString(R.string.logout_error_toast), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Toast.makeText(context, context.getString(R.string.logout_successful_toast), Toast.LENGTH_SHORT).show();
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the passed
                                // context is not an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                LogWrapper.e(TAG, throwable.getMessage(), throwable);
                                Toast.makeText(AuthenticationManager.this.context, AuthenticationManager.this.context.getString(R.string.logout_error_toast), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        };

        // The dialog dismisses itself on any button press, so cancel needs no further action.
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getApplicationContext().getString(R.string.logout_confirmation_dialog))
               .setPositiveButton(android.R.string.yes, dialogClickListener)
               .setNegativeButton(android.R.string.cancel, cancelListener)
               .create()
               .show();
    }

    public UserContainer getUserContainer() {
        return userContainer;
    }

    /**
     * Both login overloads go through handleUserLogin, so password and Facebook logins store and
     * publish the user the same way.
     */
    public Observable<User> login(String username, String password) {
        Observable<User> observable = loginClient.loginWithUserAndPassword(username, password);
        return handleUserLogin(observable);
    }

    public Observable<User> login(String facebookAccessToken) {
        Observable<User> observable = loginClient.loginWithFacebookToken(facebookAccessToken);
        return handleUserLogin(observable);
    }

    /**
     * The side effects run for each emitted user in the listed order, storing it in the container
     * first. Nothing happens until the caller subscribes.
     */
    private Observable<User> handleUserLogin(Observable<User> observable) {
        return observable.doOnNext(userContainer::write)
                         .doOnNext(new RxSetupCrashlyticsAction())
                         .doOnNext(new RxPushLoggedInUserToTheStreamAction(this));
    }

    @Deprecated
    public AuthenticationManager setSession(User user) {
        userContainer.write(user);
        return this;
    }

    public void clearIdentity() {
        userContainer.clear();
    }

    /**
     * Ends the Facebook SDK session at once. It calls the server logout only when a stored session
     * exists and is not expired; otherwise it substitutes a successful true. Every emitted value
     * clears the container, and a true value also pushes an anonymous user.
     */
    public Observable<Boolean> forceLogout() {
        Session session = getUserContainer().getCurrentUser()
                                            .session();
        LoginManager.getInstance()
                    .logOut();
        Observable<Boolean> observable;
        if (session != null && !session.isExpired()) {
            observable = loginClient.logout(session.id());
        } else {
            // A ReplaySubject keeps the true value, so a subscriber attached later still receives
            // it.
            ReplaySubject<Boolean> subject = ReplaySubject.create();
            subject.onNext(true);
            observable = subject;
        }
        return observable.doOnNext(new RxClearIdentityAction())
                         .doOnNext(new RxPushLoggedOutInUserToTheStreamAction());
    }

    private Single<Boolean> isSessionValid() {
        User user = userContainer.getCurrentUser();
        return loginClient.fetchLoginStatus(user.sessionId());
    }

    /**
     * Verifies the current session token stored on the device and acts according to it:
     * {@link UserContainer} is cleared if the token is invalid
     * re-logins with saved credentials or facebook token if logged in with facebook accounts
     */
    public void renewExpiredSession() {
        // Both conditions must hold. Example: a check stored 30 minutes ago gives 1,800,000 ms,
        // not above 3,600,000, so nothing runs. With no stored check the default 0 makes the gap
        // the whole current time, so it runs.
        if (userContainer.hasIdentity() && isLastLoginCheckOlderThanThreshold()) {
            // The date is saved before the server call, so even a failed or pending check blocks
            // another one for the next hour.
            saveLoginCheckDate();
            isSessionValid()
                    .flatMap(isValid -> {
                        // When the re-login path is taken, singleOrError fails if no user or more
                        // than one user is emitted. Any such failure clears the container.
                        if (isValid) {
                            return Single.just(true);
                        } else {
                            // try to re-login with stored credentials or stored fb access token
                            return tryReLogin().singleOrError()
                                               .map(user -> true)
                                               .doOnError(e -> userContainer.clear());
                        }
                    })
                    .subscribe(new DisposableSingleObserver<Boolean>() {
                        // The result is used only for its side effects; errors reach onError and
                        // are logged, not rethrown.
                        @Override
                        public void onSuccess(Boolean isValid) {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            LogWrapper.e(TAG, throwable.getMessage(), throwable);
                        }
                    });
        }
    }

    private void saveLoginCheckDate() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(LAST_LOGIN_CHECK_KEY, Calendar.getInstance().getTimeInMillis());
        editor.apply();
    }

    private boolean isLastLoginCheckOlderThanThreshold() {
        long lastCheck = preferences.getLong(LAST_LOGIN_CHECK_KEY, 0);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Strictly greater: a gap of exactly 3,600,000 ms does not yet trigger a check.
        return currentTime - lastCheck > LOGIN_CHECK_THRESHOLD;
    }

    /**
     * Logs in again with the stored credentials or the stored facebook access token.
     */
    private Observable<User> tryReLogin() {
        User user = userContainer.getCurrentUser();
        Observable<User> observable;
        if (user == null) {
            // This is thrown before any Observable exists. Inside the flatMap callers, RxJava
            // turns it into an error of the outer Single, before the container-clearing doOnError
            // is attached.
            throw new RuntimeException("No user to re-login");
        }
        if (user.hasFacebookAccessToken()) {
            // if user is logged in with facebook we first ask the facebook sdk to refresh the access token
            AccessToken.refreshCurrentAccessTokenAsync();
            // The refresh above runs asynchronously, so these checks see whatever token the SDK
            // holds right now.
            AccessToken currentFbAccessToken = AccessToken.getCurrentAccessToken();
            if (currentFbAccessToken == null) {
                return Observable.error(new Throwable("Facebook AccessToken class says that token is null. But we have value for it."));
            } else if (currentFbAccessToken.isExpired()) {
                return Observable.error(new Throwable("Facebook AccessToken class says that token is expired."));
            }
            // The request sends the token stored on the user, not the SDK token checked above.
            observable = loginClient.loginWithFacebookToken(user.facebookAccessToken());
        } else {
            // re-login with standard username/password credentials
            observable = loginClient.loginWithUserAndPassword(user.username(), user.password());
        }
        // Errors go to RxGrayLogAction, and a returned user overwrites the stored one. No stream
        // action is chained here, unlike handleUserLogin.
        return observable
                .doOnError(new RxGrayLogAction("Android renew session failed", grayLogClient, userContainer))
                .doOnNext(userContainer::write);
    }

    public PublishSubject<User> getUserStatusStream() {
        return userStatusStream;
    }

    /**
     * Returns true or false when login was successful or not.
     * Confirms the session with getLoginStatus to backend. It tries to login if not successful.
     */
    public Single<Boolean> refreshSession() {
        // Without a stored identity there is no session to confirm, so the result is true.
        if (!userContainer.hasIdentity()) {
            return Single.just(true);
        }

        return isSessionValid()
                .flatMap(isValid -> {
                    if (isValid) {
                        return Single.just(isValid);
                    } else {
                        // A re-login yields true only if the new user carries a non-empty session
                        // id. Failures clear the container and propagate as errors.
                        return tryReLogin().singleOrError()
                                .doOnError(error -> userContainer.clear())
                                .map(returnedUser -> !returnedUser.sessionId().isEmpty());
                    }
                });
    }

    public Single<User> refreshUserData() {
        LogWrapper.d(TAG, "Refresh user data");
        User user = userContainer.getCurrentUser();
        // Anonymous users skip the network call and are returned unchanged.
        if (user.isAnonymous()) {
            return Single.just(user);
        }
        // The fetched user replaces the stored one. The Single fails if the fetch emits no user or
        // more than one.
        return loginClient
                .fetchUser(user)
                .doOnNext(userContainer::write)
                .singleOrError();
    }

    /**
     * Clears the stored identity regardless of the Boolean, so even a false server logout drops
     * the local user.
     */
    private class RxClearIdentityAction implements Consumer<Boolean> {
        @Override
        public void accept(Boolean loggedOut) throws Exception {
            clearIdentity();
        }
    }

    private class RxPushLoggedOutInUserToTheStreamAction implements Consumer<Boolean> {
        @Override
        public void accept(Boolean loggedOut) throws Exception {
            // Only a true result announces an anonymous user; false leaves the stream silent.
            if (loggedOut) {
                userStatusStream.onNext(User.createAnonymouse());
            }
        }
    }

    private class RxSetupCrashlyticsAction implements Consumer<User> {
        @Override
        public void accept(User user) throws Exception {
        }

    }

}
