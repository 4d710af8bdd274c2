/*
 * Carries out the splash screen's data work through SplashMvp.Model, delegating to injected
 * collaborators that a component must set before use. Only fetchAndSaveApplicationSettings starts
 * work itself and keeps a subscription, which dispose cancels. The other methods hand back Rx
 * streams or results whose subscription the caller manages.
 */
package ch.rentevel.splash;

import android.content.Context;
import android.os.Bundle;

import ch.rentevel.RentevelApplication;
import ch.rentevel.application.ApplicationSettingsClient;
import ch.rentevel.application.RxWriteToPreferencesAction;
import ch.rentevel.application.Settings;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.video.InternalTracker;
import ch.rentevel.notifications.FirebaseNotificationHandler;
import ch.rentevel.settings.SettingsSynchronizer;
import ch.rentevel.splash.sync.SyncAdapterManager;
import ch.rentevel.utilities.logging.LogWrapper;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

class SplashModel implements SplashMvp.Model {

    private static final String TAG = "SplashModel";
    @Inject
    protected Context context;
    @Inject
    protected AuthenticationManager authenticationManager;
    @Inject
    protected UserContainer userContainer;
    @Inject
    protected ApplicationSettingsClient applicationSettingsClient;
    @Inject
    protected Settings applicationPreferences;
    @Inject
    protected ImaSdkFactory sdkFactory;
    @Inject
    protected InternalTracker adsInternalTracker;
    @Inject
    protected FirebaseNotificationHandler firebaseNotificationHandler;
    @Inject
    protected SyncAdapterManager syncAdapterManager;
    @Inject
    protected SettingsSynchronizer settingsSynchronizer;

    private Disposable disposable;

    @Override
    public Single<Boolean> shouldSkipSplash(Bundle bundle) {
        return firebaseNotificationHandler.processNewNotificationEvent(bundle);
    }

    @Override
    public void fetchAndSaveApplicationSettings() {
        // Each fetched settings object passes through RxWriteToPreferencesAction with the context,
        // then continues on the main thread, where it is stored on the application object. Errors
        // are only logged, so a failed fetch leaves the earlier settings in place. Calling this
        // again replaces the stored Disposable, so dispose then reaches only the latest request.
        disposable = applicationSettingsClient.fetchSettings()
                .map(new RxWriteToPreferencesAction(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(applicationSettings -> {
                    // The cast assumes the application context is a RentevelApplication and throws
                    // ClassCastException otherwise.
                    RentevelApplication application = (RentevelApplication) context.getApplicationContext();
                    application.setApplicationSettings(applicationSettings);
                }, e -> {
                    LogWrapper.e(TAG, e.getMessage(), e);
                });
    }

    @Override
    public boolean isPayingUser() {
        return userContainer.isPayingUser();
    }

    @Override
    public Single<Boolean> refreshSession() {
        return authenticationManager.refreshSession();
    }

    @Override
    public Single<User> updateUserData() {
        return authenticationManager.refreshUserData();
    }

    @Override
    public void dispose() {
        // The null check covers dispose being called before any fetch was started.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void initData() {
        // Starts the sync refresh before the settings synchronization. Both calls return nothing,
        // so this method cannot report their outcome.
        syncAdapterManager.refresh();
        settingsSynchronizer.synchronize();
    }

    @Override
    public Observable<Boolean> getRefreshSession() {
        return syncAdapterManager.getRefreshSession();
    }
}
