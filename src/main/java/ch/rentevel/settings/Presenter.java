/*
 * Drives the settings view from the model. initSections fills each section after bindView and
 * picks a reduced layout for anonymous users. User actions are forwarded to the model, and their
 * results come back on the Android main thread. Most subscriptions share one CompositeDisposable;
 * the topic fetch is kept in its own Disposable so it can be cancelled and restarted when push is
 * toggled. Each callback first checks view for null, because results can arrive after unBindView
 * has cleared it. initSections and showAllSettings use view without a check, so bindView must come
 * first.
 */
package ch.rentevel.settings;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.StringRes;

import ch.rentevel.R;
import ch.rentevel.common.rx.RxLogBooleanAction;
import ch.rentevel.common.rx.RxLogExceptionAction;
import ch.rentevel.common.rx.RxNoopAction;
import ch.rentevel.webview.WebViewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

class Presenter implements Mvp.Presenter {
    private static final String TAG = "SettingsPresenter";
    private Mvp.View view;
    private Mvp.Model model;
    private CompositeDisposable disposable;
    /**
     * Held apart from the composite so that it can be disposed and replaced on its own.
     */
    private Disposable userSelectedTopicsSubscription;

    Presenter(Mvp.Model model) {
        this.model = model;
        disposable = new CompositeDisposable();
        // Made in the constructor, so a language change toasts even before initSections runs.
        // onNext shows the restart hint and onError, such as for a null language name, shows the
        // failure toast. The stream terminates on error, so later selections produce no toast.
        disposable.add(this.model.getLanguageChangedEventStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxShowToastAction(R.string.settings_toast_restart_app_to_take_changes),
                        new RxShowToastAction(R.string.settings_toast_language_fail)));
    }

    @Override
    public void bindView(Mvp.View view) {
        this.view = view;
        // Notifications stay disabled until RxEnableNotificationsAction applies the server values.
        this.view.disableNotifications(); //by default notifications are disabled
    }

    @Override
    public void unBindView() {
        // Cleared first so that results still in flight become no-ops. model.release ends the
        // model's own language subscription, not this presenter's composite.
        view = null;
        model.release();
        if (userSelectedTopicsSubscription != null && !userSelectedTopicsSubscription.isDisposed()) {
            userSelectedTopicsSubscription.dispose();
        }
    }

    @Override
    public void initSections() {
        // The selected index is 0 or 1, matching the positions of the destination array.
        view.initDownloadDestinationSelector(model.getAvailableDownloadsDestinations(),
                model.getSelectedDownloadDestination());

        view.initLanguageSelector();

        if (model.isAnonymous()) {
            showAnonymousSettings();
        } else {
            showAllSettings();
        }

        disposable.add(model.fetchDefaultLanguage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSelectLanguageAction(), new RxNoopAction()));
        // Shows the toggle at once with an empty topic list. RxPopulateTopicsAction replaces the
        // list when the topics arrive.
        view.initPushNotificationView(model.arePushNotificationsEnabled(), new ArrayList<Model.Topic>());
        userSelectedTopicsSubscription = model.fetchUserSelectedTopics()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxPopulateTopicsAction(), new RxLogExceptionAction(TAG, "fetchUserSelectedTopics"));
        // Queries the stored quality for content ids 0, 1 and 2, which is the range this screen
        // passes back through onVideoQualityChanged.
        view.initVideoQuality(model.getVideoQuality(0),
                model.getVideoQuality(1),
                model.getVideoQuality(2));
    }

    @Override
    public void onVideoQualityChanged(int selectedOptionId, int contentID) {
        model.selectVideoQuality(selectedOptionId, contentID);
    }

    @Override
    public void onDownloadsDestinationSelected(int destinationPosition, Activity activity) {
        // Only the two positions built by getAvailableDownloadsDestinations are accepted. Any
        // other position shows a generic error toast and stores nothing.
        switch (destinationPosition) {
            case 0:
            case 1:
                model.selectDownloadDestination(destinationPosition, activity);
                break;
            default:
                view.showToast(R.string.general_error_happened);
        }
    }

    private void showAllSettings() {

        // Both remote loads start before section visibility is set, and their results are applied
        // later on the main thread.
        disposable.add(model.getUserNotificationSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxEnableNotificationsAction(), new RxDisableNotifications()));

        disposable.add(model.getUserPersonalDetails()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxEnableReplayFeatureStatus(), new RxDisableReplays()));

        view.markDownloadViaWifiOnly(model.isOnlyDownloadOnWifi());

        view.showAccountSection();
        view.showSubscriptionsSection();
        view.showPushSection();

        view.showDownloadsSection();
        // The replay section is shown to paying users only, and the SD selector only when a card
        // is present.
        if (model.isPayingUser()) {
            view.showReplaySection();
        } else {
            view.hideReplaySection();
        }

        if (model.hasSdCard()) {
            view.showDownloadDestinationSelector();
        } else {
            view.hideDownloadDestinationSelector();
        }
    }

    /**
     * The language selector, video quality and push toggle are still initialised by initSections
     * for anonymous users.
     */
    private void showAnonymousSettings() {
        view.hideAccountSection();
        view.hideSubscriptionsSection();

        view.showPushSection();
        view.hideDownloadsSection();
        view.hideReplaySection();
    }

    @Override
    public void onRecordingsNotificationSettingsChanged(boolean recordingsNotification) {
        // Success is only logged. On failure the switch is flipped back; for example, a failed
        // request for true calls setRecordingsNotification(false).
        disposable.add(model.changeRecordingsNotificationsSettings(recordingsNotification)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxLogBooleanAction(TAG, "changeRecordingsNotificationsSettings"),
                        new RxToggleRecordingsNotification(recordingsNotification)));
    }

    @Override
    public void onWatchlistNotificationSettingsChanged(boolean watchlistNotification) {
        disposable.add(model.changeWatchlistNotificationsSettings(watchlistNotification)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxLogBooleanAction(TAG, "changeWatchlistNotificationsSettings"),
                        new RxToggleWatchlistNotification(watchlistNotification)));
    }

    @Override
    public void onLanguageSelected(String selectedLanguageName) {
        model.setUserLanguage(selectedLanguageName);
    }

    @Override
    public void onEnableReplay() {
        disposable.add(model.enableReplay()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxMarkReplayEnabledAction(), new RxMarkReplayDisabledAction()));
    }

    @Override
    public void onPushNotificationSettingChange(boolean isEnabled) {
        // Stores the new state, then drops any pending topic fetch and starts a new one. The older
        // result can no longer overwrite the view.
        model.storeNewEnablePushNotificationState(isEnabled);
        if (userSelectedTopicsSubscription != null && !userSelectedTopicsSubscription.isDisposed()) {
            userSelectedTopicsSubscription.dispose();
        }
        userSelectedTopicsSubscription = model.fetchUserSelectedTopics()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxPopulateTopicsAction(), new RxLogExceptionAction(TAG, "fetchUserSelectedTopics"));
    }

    @Override
    public void onRequestNewPassword() {
        disposable.add(model.resetPassword()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxShowToastAction(R.string.settings_toast_password_success),
                        new RxShowToastAction(R.string.settings_toast_password_fail)));
    }

    @Override
    public void onPushTopicsSelected(List<Model.Topic> topics) {
        model.storeNewSelectedTopics(topics);
    }

    @Override
    public void onDownloadSettingChanged(boolean onlyOnWifi) {
        model.storeDownloadOnWifiPreferences(onlyOnWifi);
    }

    @Override
    public void startStationsSortingPageInWebViewActivity(Activity activity) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("content_id", 3);
        activity.startActivity(intent);
    }

    private class RxSelectLanguageAction implements Consumer<String> {
        @Override
        public void accept(String defaultLanguage) throws Exception {
            if (view == null) {
                return;
            }
            view.showLanguageSection(defaultLanguage);
        }
    }

    private class RxMarkReplayEnabledAction implements Consumer<Boolean> {
        @Override
        public void accept(Boolean success) throws Exception {
            if (view == null) {
                return;
            }
            // A null result counts as false. canBeEnabled is always true on this path.
            view.markReplayEnabled(Boolean.TRUE.equals(success), true);
        }
    }

    private final class RxToggleWatchlistNotification implements Consumer<Throwable> {
        private final boolean watchlistNotification;

        private RxToggleWatchlistNotification(boolean watchlistNotification) {
            this.watchlistNotification = watchlistNotification;
        }

        @Override
        public void accept(Throwable throwable) {
            if (view == null) {
                return;
            }
            // Restores the switch to the value it had before the failed request.
            view.setWatchlistNotification(!watchlistNotification);
        }
    }

    /**
     * Raw Consumer, so the same class serves both success and error channels. The emitted item is
     * ignored and only the fixed string is shown.
     */
    private final class RxShowToastAction implements Consumer {
        private int id;

        private RxShowToastAction(@StringRes int id) {
            this.id = id;
        }

        @Override
        public void accept(Object success) throws Exception {
            if (view == null) {
                return;
            }
            view.showToast(id);
        }
    }

    private final class RxDisableReplays implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) {
            if (view == null) {
                return;
            }
            view.markReplayEnabled(false, false);
        }
    }

    private final class RxToggleRecordingsNotification implements Consumer<Throwable> {
        private final boolean recordingsNotification;

        private RxToggleRecordingsNotification(boolean recordingsNotification) {
            this.recordingsNotification = recordingsNotification;
        }

        @Override
        public void accept(Throwable throwable) {
            if (view == null) {
                return;
            }
            view.setRecordingsNotification(!recordingsNotification);
        }
    }

    /**
     * No details means replay can't be enabled. When details are present, a non-null replay object
     * marks replay enabled; otherwise it is marked available but off.
     */
    private final class RxEnableReplayFeatureStatus implements Consumer<SettingsClient.RetrofitApi.UserPersonalDetails> {
        @Override
        public void accept(SettingsClient.RetrofitApi.UserPersonalDetails details) throws Exception {
            if (view == null) {
                return;
            }
            if (details == null) {
                view.markReplayEnabled(false, false); // (isEnabled, canBeEnabled)
            } else {
                if (details.data.replay != null) { //if we got an object, that means that the replay is enabled
                    view.markReplayEnabled(true, true); //(isEnabled, canBeEnabled)
                } else {
                    view.markReplayEnabled(false, true); // (isEnabled, canBeEnabled)
                }
            }
        }
    }

    private class RxMarkReplayDisabledAction implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) throws Exception {
            if (view == null) {
                return;
            }
            view.markReplayEnabled(false, false);
        }
    }

    /**
     * Applies both email flags from the server. Missing data falls back to the disabled state set
     * in bindView.
     */
    private class RxEnableNotificationsAction implements Consumer<SettingsClient.RetrofitApi.UserSettingsResponse.Data> {
        @Override
        public void accept(SettingsClient.RetrofitApi.UserSettingsResponse.Data details) throws Exception {
            if (view == null) {
                return;
            }
            if (details != null) {
                view.setRecordingsNotification(details.record_new_notify_email);
                view.setWatchlistNotification(details.watchlist_notify_email);
            } else {
                view.disableNotifications();
            }
        }
    }

    private class RxDisableNotifications implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) throws Exception {
            if (view == null) {
                return;
            }
            view.disableNotifications();
        }
    }

    private class RxPopulateTopicsAction implements Consumer<List<Model.Topic>> {
        @Override
        public void accept(List<Model.Topic> topics) throws Exception {
            if (view == null) {
                return;
            }
            // Reads the push preference again at delivery time, so the toggle shows the latest
            // stored value alongside the fetched topics.
            view.initPushNotificationView(model.arePushNotificationsEnabled(), topics);
        }
    }
}
