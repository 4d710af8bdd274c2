/*
 * Drives the settings view from the model. bindView stores the view, initSections fills every
 * section and starts the async loads, and user actions are forwarded to the model. Results are
 * observed on the Android main thread and handed to small callback classes that return early once
 * the view is unbound, because only the topics subscription is held and cancelled. The constructor
 * also subscribes to the model's language stream so that each language change shows a restart
 * toast. Failed notification changes flip the switch back, and replay state is set from the
 * personal details or from the enable request.
 */
package ch.rentevel.settings;

import android.app.Activity;
import android.content.Intent;
import androidx.annotation.StringRes;

import ch.rentevel.R;
import ch.rentevel.common.rx.RxLogBooleanAction;
import ch.rentevel.common.rx.RxLogExceptionAction;
import ch.rentevel.common.rx.RxNoopAction;
import ch.rentevel.livetv.ChannelsOrderActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

class MvpPresenter implements Mvp.Presenter {

    private static final String TAG = "SettingsPresenter";
    private final Mvp.Model model;
    private Mvp.View view;
    /**
     * The one request that is tracked: it is replaced on each push toggle and cancelled in
     * unBindView.
     */
    private Subscription userSelectedTopicsSubscription;

    MvpPresenter(Mvp.Model model) {
        this.model = model;
        // Subscribed for the presenter's lifetime with no saved Subscription. The restart toast
        // appears for every code pushed to the stream, whether or not the server call for that
        // change succeeds.
        this.model.getLanguageChangedEventStream().observeOn(AndroidSchedulers.mainThread()).subscribe(
                new RxShowToastAction(R.string.settings_toast_restart_app_to_take_changes),
                new RxShowToastAction(R.string.settings_toast_language_fail));
    }

    @Override
    public void bindView(Mvp.View view) {
        this.view = view;
        // Notification switches start disabled. For signed-in users they are set from the settings
        // response, and an error or empty response disables them again.
        this.view.disableNotifications();
    }

    @Override
    public void unBindView() {
        // Cleared first so that callbacks still in flight see null and skip the view.
        view = null;
        if (userSelectedTopicsSubscription != null && !userSelectedTopicsSubscription.isUnsubscribed()) {
            userSelectedTopicsSubscription.unsubscribe();
        }
    }

    /**
     * Requires bindView to have been called, since view is used directly here.
     */
    @Override
    public void initSections() {
        // The destinations array and the selected index share the model's 0/1 storage codes.
        view.initDownloadDestinationSelector(model.getAvailableDownloadsDestinations(), model.getSelectedDownloadDestination());
        view.initLanguageSelector();

        // Anonymous users see the push section but not the account, subscriptions, downloads or
        // replay sections, and no remote settings requests start.
        if (model.isAnonymous()) {
            showAnonymousSettings();
        } else {
            showAllSettings();
        }
        model.fetchDefaultLanguage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSelectLanguageAction(), new RxNoopAction());

        // Shows the push view at once with an empty topic list; RxPopulateTopicsAction calls it
        // again with the marked topics once Firebase answers.
        view.initPushNotificationView(model.arePushNotificationsEnabled(), new ArrayList<MvpModel.Topic>());
        // Kept in a field so that unBindView and a later push toggle can cancel it.
        userSelectedTopicsSubscription = model.fetchUserSelectedTopics().
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new RxPopulateTopicsAction(), new RxLogExceptionAction(TAG, "fetchUserSelectedTopics"));

        view.initVideoQuality(model.getVideoQuality());
    }

    @Override
    public void onVideoQualityChanged(int newQuality) {
        model.selectVideoQuality(newQuality);
    }

    @Override
    public void onDownloadsDestinationSelected(int position, Activity activity) {
        // Positions 0 and 1 match the model's storage codes; any other value, for example 2, shows
        // a generic error toast and stores nothing.
        switch (position) {
            case 0:
            case 1:
                model.selectDownloadDestination(position, activity);
                break;
            default:
                view.showToast(R.string.general_error_happened);
        }

    }

    private void showAllSettings() {
        // These two requests are not tracked, so their callbacks check for a null view.
        model.getUserNotificationSettings().observeOn(AndroidSchedulers.mainThread()).subscribe(new RxEnableNotificationsAction(), new RxDisableNotifications());
        model.getUserPersonalDetails().observeOn(AndroidSchedulers.mainThread()).subscribe(new RxEnableReplayFeatureStatus(), new RxDisableReplays());
        view.markDownloadViaWifiOnly(model.isOnlyDownloadOnWifi());

        view.showAccountSection();
        view.showSubscriptionsSection();
        view.showPushSection();
        view.showDownloadsSection();
        view.showReplaySection();
        // The destination selector is shown only when an SD card is present.
        if (model.hasSdCard()) {
            view.showDownloadDestinationSelector();
        } else {
            view.hideDownloadDestinationSelector();
        }
    }

    private void showAnonymousSettings() {
        view.hideAccountSection();
        view.hideSubscriptionsSection();
        view.showPushSection();
        view.hideDownloadsSection();
        view.hideReplaySection();
    }

    @Override
    public void onRecordingsNotificationSettingsChanged(boolean state) {
        // Success is only logged; on error, RxToggleRecordingsNotification sets the switch to the
        // opposite of the requested state.
        model.changeRecordingsNotificationsSettings(state)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxLogBooleanAction(TAG, "changeRecordingsNotificationsSettings"), new RxToggleRecordingsNotification(state));
    }

    @Override
    public void onWatchlistNotificationSettingsChanged(boolean state) {
        model.changeWatchlistNotificationsSettings(state)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxLogBooleanAction(TAG, "changeWatchlistNotificationsSettings"), new RxToggleWatchlistNotification(state));
    }

    @Override
    public void onLanguageSelected(String selectedLanguageCode) {
        // The model ignores null codes and codes equal to the current one; the restart toast comes
        // from the constructor's subscription.
        model.setUserLanguage(selectedLanguageCode);
    }

    @Override
    public void onEnableReplay() {
        model.enableReplay().observeOn(AndroidSchedulers.mainThread()).subscribe(new RxMarkReplayEnabledAction(), new RxMarkReplayDisabledAction());
    }

    @Override
    public void onPushNotificationSettingChange(boolean pushNotificationsEnabled) {
        // Stores the flag and updates the Firebase subscriptions first, then replaces any running
        // topics request with a new one so that the view is rebuilt after the change.
        model.storeNewEnablePushNotificationState(pushNotificationsEnabled);
        if (userSelectedTopicsSubscription != null && !userSelectedTopicsSubscription.isDisposed()) {
            userSelectedTopicsSubscription.dispose();
        }
        userSelectedTopicsSubscription = model.fetchUserSelectedTopics().
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new RxPopulateTopicsAction(), new RxLogExceptionAction(TAG, "fetchUserSelectedTopics"));
    }

    @Override
    public void onRequestNewPassword() {
        // Any emitted value shows the success toast and any error shows the failure toast.
        model.resetPassword().
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new RxShowToastAction(R.string.settings_toast_password_success), new RxShowToastAction(R.string.settings_toast_password_fail));
    }

    @Override
    public void onPushTopicsSelected(List<MvpModel.Topic> selectedTopics) {
        model.storeNewSelectedTopics(selectedTopics);
    }

    @Override
    public void onDownloadSettingChanged(boolean value) {
        model.storeDownloadOnWifiPreferences(value);
    }

    @Override
    public void startStationsSortingPage(Activity activity) {
        activity.startActivity(new Intent(activity, ChannelsOrderActivity.class));
    }

    private class RxPopulateTopicsAction implements Action1<List<MvpModel.Topic>> {
        @Override
        public void call(List<MvpModel.Topic> selectedTopics) {
            if (view == null) {
                return;
            }
            // The enabled flag is read again at callback time, so a toggle made while the request
            // was running is reflected.
            view.initPushNotificationView(model.arePushNotificationsEnabled(), selectedTopics);
        }
    }

    private class RxMarkReplayEnabledAction implements Action1<Boolean> {

        @Override
        public void call(Boolean response) {
            if (view == null) {
                return;
            }
            view.markReplayEnabled(true, true);
        }
    }

    private class RxMarkReplayDisabledAction implements Action1<Throwable> {

        @Override
        public void call(Throwable error) {
            if (view == null) {
                return;
            }
            view.markReplayEnabled(false, false);
        }
    }

    private class RxDisableNotifications implements Action1<Throwable> {
        @Override
        public void call(Throwable throwable) {
            if (view == null) {
                return;
            }
            view.disableNotifications();
        }
    }

    private class RxEnableNotificationsAction implements Action1<RetrofitApi.UserSettingsResponse.Data> {

        @Override
        public void call(RetrofitApi.UserSettingsResponse.Data responseData) {
            if (view == null) {
                return;
            }
            if (responseData != null) {
                view.setRecordingsNotification(responseData.record_new_notify_email);
                view.setWatchlistNotification(responseData.watchlist_notify_email);
            } else {
                view.disableNotifications();
            }
        }
    }

    private final class RxDisableReplays implements Action1<Throwable> {
        @Override
        public void call(Throwable throwable) {
            if (view == null) {
                return;
            }
            view.markReplayEnabled(false, false);
        }
    }

    private final class RxEnableReplayFeatureStatus implements Action1<RetrofitApi.UserPersonalDetails> {
        @Override
        public void call(RetrofitApi.UserPersonalDetails response) {
            if (view == null) {
                return;
            }
            if (response == null) {
                view.markReplayEnabled(false, false);
                return;
            }
            // A non-null replay field marks replay as (true, true) and a null one as (false,
            // true); a missing response or a request error gives (false, false).
            if (response.data.replay != null) {
                view.markReplayEnabled(true, true);
            } else {
                view.markReplayEnabled(false, true);
            }
        }
    }

    private final class RxToggleRecordingsNotification implements Action1<Throwable> {
        private final boolean recordingsNotification;

        private RxToggleRecordingsNotification(boolean recordingsNotification) {
            this.recordingsNotification = recordingsNotification;
        }

        @Override
        public void call(Throwable throwable) {
            if (view == null) {
                return;
            }
            // Restores the switch to the opposite of what was requested; for example, turning it
            // on and failing sets it back to off.
            view.setRecordingsNotification(!recordingsNotification);
        }
    }

    private final class RxToggleWatchlistNotification implements Action1<Throwable> {
        private final boolean watchlistNotification;

        private RxToggleWatchlistNotification(boolean watchlistNotification) {
            this.watchlistNotification = watchlistNotification;
        }

        @Override
        public void call(Throwable throwable) {
            if (view == null) {
                return;
            }
            view.setWatchlistNotification(!watchlistNotification);
        }
    }

    private class RxSelectLanguageAction implements Action1<String> {
        @Override
        public void call(String languageCode) {
            if (view == null) {
                return;
            }
            view.showLanguageSection(languageCode);
        }
    }

    /**
     * A raw Action1 so that one class can serve as both the success and the error handler; the
     * payload is ignored and only the string resource is shown.
     */
    private final class RxShowToastAction implements Action1 {

        private int id;

        private RxShowToastAction(@StringRes int id) {
            this.id = id;
        }

        @Override
        public void call(Object response) {
            if (view == null) {
                return;
            }
            view.showToast(id);
        }
    }
}
