/*
 * Connects the settings screen to its model: View callbacks become Model calls, and Model results
 * are fed back into the View. The constructor subscribes to language-change events at once.
 * initSections picks the visible sections from the user's state (anonymous or signed in, paying,
 * max user, SD card) and starts the asynchronous loads. Rx results are observed on the Android
 * main thread, and every callback that touches the view returns early once unBindView has set it
 * to null, so late results are dropped. Subscriptions are collected in one CompositeDisposable,
 * apart from the topics fetch, which is held alone so it can be replaced.
 */
package ch.rentevel.settings;

import android.app.Activity;
import android.content.Intent;

import ch.rentevel.R;
import ch.rentevel.common.rx.RxLogBooleanAction;
import ch.rentevel.common.rx.RxLogExceptionAction;
import ch.rentevel.common.rx.RxNoopAction;
import ch.rentevel.utilities.logging.LogWrapper;
import ch.rentevel.webview.WebViewActivity;

import com.fasterxml.jackson.databind.util.StdDateFormat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class SettingsPresenter implements SettingsMvp.Presenter {
  private static final String TAG = "SettingsPresenter";
  private SettingsMvp.View view;
  private SettingsMvp.Model model;
  private CompositeDisposable disposable;
  /**
   * Kept apart from disposable so that onPushNotificationSettingChange and unBindView can cancel
   * the current topics fetch without affecting the other subscriptions.
   */
  private Disposable userSelectedTopicsSubscription;

  SettingsPresenter(SettingsMvp.Model model) {
    this.model = model;
    disposable = new CompositeDisposable();
    // The success action is built with id 0, which RxShowToastAction treats as a request to
    // refresh the activity rather than show a toast; a failure shows the language error toast.
    disposable.add(
        this.model
            .getLanguageChangedEventStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new RxShowToastAction(0), new RxShowToastAction(R.string.settings_toast_language_fail)));
  }

  @Override
  public void bindView(SettingsMvp.View view) {
    this.view = view;
    // Notification switches start disabled until the fetch in showAllSettings fills them with the
    // user's values.
    view.disableNotifications();
  }

  @Override
  public void unBindView() {
    // Cleared first so that callbacks still in flight find null and skip the view that is going
    // away.
    view = null;
    model.release();
    if (userSelectedTopicsSubscription != null && !userSelectedTopicsSubscription.isDisposed()) {
      userSelectedTopicsSubscription.dispose();
    }
  }

  @Override
  public void initSections() {
    // Requires a bound view; none of the direct view calls in this method check for null.
    view.initDownloadDestinationSelector(
        model.getAvailableDownloadsDestinations(), model.getSelectedDownloadDestination());
    view.initLanguageSelector();
    view.initDarkModeSelector();
    if (model.isAnonymous()) {
      showAnonymousSettings();
    } else {
      showAllSettings();
    }

    disposable.add(
        model
            .fetchDefaultLanguage()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RxSelectLanguageAction(), new RxNoopAction()));

    // Shows the push section at once with no topics; RxPopulateTopicsAction redraws it when the
    // user's selected topics arrive.
    view.initPushNotificationView(model.arePushNotificationsEnabled(), new ArrayList<>());

    // Stored in its own field so that a later push toggle or unBindView can cancel this fetch.
    userSelectedTopicsSubscription =
        model
            .fetchUserSelectedTopics()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RxPopulateTopicsAction(), new RxLogExceptionAction(TAG, "fetchUserSelectedTopics"));

    view.initVideoQuality(
        model.getVideoQuality(SettingsMvp.Model.TYPE_CC),
        model.getVideoQuality(SettingsMvp.Model.TYPE_MOBILE),
        model.getVideoQuality(SettingsMvp.Model.TYPE_WLAN));
    view.initDolbySwitch(model.isDolbyEnabled());
  }

  @Override
  public void onVideoQualityChanged(int type, int quality) {
    LogWrapper.d(TAG, "onVideoQualityChanged()");
    model.selectVideoQuality(type, quality);
  }

  @Override
  public void toggleDolby(boolean isDolby) {
    model.toggleDolby(isDolby);
  }

  @Override
  public void onDownloadsDestinationSelected(int position, Activity activity) {
    // Only INTERNAL (0) and SDCARD (1) pass; a position of 2, for example, shows the generic error
    // toast and stores nothing.
    if (position != SettingsMvp.Model.INTERNAL && position != SettingsMvp.Model.SDCARD) {
      view.showToast(R.string.general_error_happened);
    } else {
      model.selectDownloadDestination(position, activity);
    }
  }

  /**
   * Starts two remote loads while the synchronous calls below lay out the sections, so the replay
   * section may be drawn twice: first from local model state, then again by
   * RxEnableReplayFeatureStatus, or hidden by RxDisableReplays if the personal details fail to
   * load.
   */
  private void showAllSettings() {
    disposable.add(
        model
            .fetchUserNotificationSettings()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RxEnableNotificationsAction(), new RxDisableNotifications()));
    disposable.add(
        model
            .getUserPersonalDetails()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RxEnableReplayFeatureStatus(), new RxDisableReplays()));
    view.markDownloadViaWifiOnly(model.isOnlyDownloadOnWifi());
    view.showAccountSection();
    view.showSubscriptionsSection();
    view.showPushSection();
    view.showDownloadsSection();
    // Replay is offered only to paying users: an activated replay shows its activation date,
    // otherwise a switch to turn it on.
    if (model.isPayingUser()) {
      if (model.isReplayActivated()) {
        view.renderReplayLabel(model.getReplayActivationDate());
      } else {
        view.renderReplaySwitch();
      }
    } else {
      view.hideReplaySection();
    }

    if (model.isMaxUser()) {
      view.showDolbySetting();
    }
    if (model.hasSdCard()) {
      view.showDownloadDestinationSelector();
    } else {
      view.hideDownloadDestinationSelector();
    }
  }

  /**
   * Anonymous users keep the push section; account, subscriptions, downloads and replay are
   * hidden.
   */
  private void showAnonymousSettings() {
    view.hideAccountSection();
    view.hideSubscriptionsSection();
    view.showPushSection();
    view.hideDownloadsSection();
    view.hideReplaySection();
  }

  @Override
  public void onRecordingsNotificationSettingsChanged(boolean checked) {
    // A success is only logged; an error sets the switch back to !checked through
    // RxToggleRecordingsNotification.
    disposable.add(
        model
            .changeRecordingsNotificationsSettings(checked)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new RxLogBooleanAction(TAG, "changeRecordingsNotificationsSettings"),
                new RxToggleRecordingsNotification(checked)));
  }

  @Override
  public void onWatchlistNotificationSettingsChanged(boolean checked) {
    // Same pattern as for recordings: a failure sets the watchlist switch back to the value it had
    // before the toggle.
    disposable.add(
        model
            .changeWatchlistNotificationsSettings(checked)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new RxLogBooleanAction(TAG, "changeWatchlistNotificationsSettings"),
                new RxToggleWatchlistNotification(checked)));
  }

  @Override
  public void onLanguageSelected(String lang) {
    model.setUserLanguage(lang);
  }

  @Override
  public void onEnableReplay() {
    // On success the date is stored in the model even when no view is bound, then shown as a
    // label; on error the switch is drawn again so the user can retry, and the error is logged.
    disposable.add(
        model
            .enableReplay()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                date -> {
                  model.setTemporaryReplayActivationDate(date);
                  if (view != null) {
                    view.renderReplayLabel(date);
                  }
                },
                e -> {
                  if (view != null) {
                    view.renderReplaySwitch();
                  }
                  LogWrapper.e(TAG, e.getMessage(), e);
                }));
  }

  @Override
  public void onPushNotificationSettingChange(boolean isChecked) {
    // Stores the new state first, then cancels any topics fetch still running and starts a new
    // one, so the push view is redrawn with the current enabled flag and topics.
    model.storeNewEnablePushNotificationState(isChecked);
    if (userSelectedTopicsSubscription != null && !userSelectedTopicsSubscription.isDisposed()) {
      userSelectedTopicsSubscription.dispose();
    }
    userSelectedTopicsSubscription =
        model
            .fetchUserSelectedTopics()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RxPopulateTopicsAction(), new RxLogExceptionAction(TAG, "fetchUserSelectedTopics"));
  }

  @Override
  public void onRequestNewPassword() {
    // Both outcomes go through RxShowToastAction with nonzero ids, so each shows a toast and
    // neither refreshes the activity.
    disposable.add(
        model
            .resetPassword()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new RxShowToastAction(R.string.reset_password_toast_email_sent),
                new RxShowToastAction(R.string.settings_toast_password_fail)));
  }

  @Override
  public void onPushTopicsSelected(List<SettingsModel.Topic> selectedTopics) {
    model.storeNewSelectedTopics(selectedTopics);
  }

  @Override
  public void onDownloadSettingChanged(boolean isChecked) {
    model.storeDownloadOnWifiPreferences(isChecked);
  }

  @Override
  public void startStationsSortingPageInWebViewActivity(Activity activity) {
    Intent intentStationsSorting = new Intent(activity, WebViewActivity.class);
    intentStationsSorting.putExtra("content_id", 3);
    activity.startActivity(intentStationsSorting);
  }

  /**
   * A raw Consumer, so it accepts any emitted value and ignores it; only id matters. An id of 0
   * refreshes the activity, and any other id is shown as a string-resource toast.
   */
  private final class RxShowToastAction implements Consumer {
    private int id;

    private RxShowToastAction(int id) {
      this.id = id;
    }

    @Override
    public void accept(Object o) throws Exception {
      if (view == null) {
        return;
      }
      if (id == 0) {
        view.refreshActivity();
      } else {
        view.showToast(id);
      }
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
      // Restores the switch to its state before the toggle: a failed attempt to enable it (true)
      // sets it back to false.
      view.setRecordingsNotification(!this.recordingsNotification);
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
      view.setWatchlistNotification(!this.watchlistNotification);
    }
  }

  private final class RxDisableReplays implements Consumer<Throwable> {
    @Override
    public void accept(Throwable t) {
      if (view == null) {
        return;
      }
      view.hideReplaySection();
    }
  }

  /**
   * Draws replay state from the server's personal details: for non-null details and a paying user,
   * it shows the date label when data.replay is set and the switch otherwise; in every other case
   * the section is hidden.
   */
  private final class RxEnableReplayFeatureStatus
      implements Consumer<SettingsClient.RetrofitApi.UserPersonalDetails> {
    /**
     * Jackson's standard date parser, which accepts ISO-8601 strings; one instance is created for
     * each action object.
     */
    private StdDateFormat stdFormat = new StdDateFormat();

    @Override
    public void accept(SettingsClient.RetrofitApi.UserPersonalDetails userPersonalDetails) throws Exception {
      if (view == null) {
        return;
      }
      if (userPersonalDetails != null && model.isPayingUser()) {
        if (userPersonalDetails.data.replay != null) {
          view.renderReplayLabel(toDate(userPersonalDetails.data.replay));
        } else {
          view.renderReplaySwitch();
        }
      } else {
        view.hideReplaySection();
      }
    }

    /**
     * Returns null when the string cannot be parsed, so renderReplayLabel may then receive null.
     */
    private Date toDate(String userProfileDate) {
      try {
        return stdFormat.parse(userProfileDate);
      } catch (ParseException e) {
        e.printStackTrace();
        return null;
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

  private class RxEnableNotificationsAction implements Consumer<UserSettings> {
    @Override
    public void accept(UserSettings userSettings) throws Exception {
      if (view == null) {
        return;
      }
      // A null result is handled like a failed fetch: the notification switches stay disabled.
      if (userSettings != null) {
        view.setRecordingsNotification(userSettings.recordNewNotifyEmail);
        view.setWatchlistNotification(userSettings.watchlistNotifyEmail);

      } else {
        view.disableNotifications();
      }
    }
  }

  private class RxPopulateTopicsAction implements Consumer<List<SettingsModel.Topic>> {
    @Override
    public void accept(List<SettingsModel.Topic> selectedTopics) throws Exception {
      if (view == null) {
        return;
      }
      // Reads the enabled flag when the topics arrive, not when the fetch started, so a toggle
      // made in between is reflected.
      view.initPushNotificationView(model.arePushNotificationsEnabled(), selectedTopics);
    }
  }

  private class RxSelectLanguageAction implements Consumer<String> {
    @Override
    public void accept(String language) throws Exception {
      if (view == null) {
        return;
      }
      view.showLanguageSection(language);
    }
  }
}
