/*
 * Declares the contract between the settings screen, its presenter and its data layer. The
 * presenter receives user actions through Presenter, reads and stores state through Model, and
 * drives the screen through View, which only offers show, hide, init and render calls. Model mixes
 * synchronous getters and setters with Observable-returning calls for remote data.
 * SettingsPresenter subscribes to those Observables and observes them on the main thread before
 * touching the View.
 */
package ch.rentevel.settings;

import android.app.Activity;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;

/** MVP structure for the Settings feature. */
public interface SettingsMvp {
  /**
   * showToast takes a string resource id; SettingsPresenter calls refreshActivity when a language
   * change succeeds.
   */
  interface View {
    void showToast(int resId);

    void refreshActivity();

    void disableNotifications();

    void setRecordingsNotification(boolean enabled);

    void setWatchlistNotification(boolean enabled);

    void showLanguageSection(String selectedLanguage);

    void initDarkModeSelector();

    void initLanguageSelector();

    void disableLanguages();

    void initDownloadDestinationSelector(String[] availableDestinations, int currentDestination);

    void showDownloadDestinationSelector();

    void hideDownloadDestinationSelector();

    /**
     * selectedTopics may be empty: SettingsPresenter first passes an empty list, then calls again
     * once the user's topics arrive.
     */
    void initPushNotificationView(boolean isEnabled, List<SettingsModel.Topic> selectedTopics);

    void showPushSection();

    void hideAccountSection();

    void hideReplaySection();

    void hideDownloadsSection();

    void markDownloadViaWifiOnly(boolean isOnlyDownloadOnWifi);

    void recreateView();

    /**
     * Takes one quality value per network type, in the order TYPE_CC, TYPE_MOBILE, TYPE_WLAN.
     */
    void initVideoQuality(int ccQuality, int mobileQuality, int wlanQuality);

    void initDolbySwitch(boolean isDolbyEnabled);

    void showDownloadsSection();

    void hideSubscriptionsSection();

    void showSubscriptionsSection();

    void renderReplaySwitch();

    void renderReplayLabel(Date date);

    void showAccountSection();

    void showReplaySection();

    void showDolbySetting();
  }

  /**
   * bindView must come before initSections, because initSections calls the view without a null
   * check.
   */
  interface Presenter {
    void bindView(View view);

    void unBindView();

    void initSections();

    void onVideoQualityChanged(int networkType, int quality);

    void toggleDolby(boolean dolby);

    /**
     * position is expected to be Model.INTERNAL or Model.SDCARD; SettingsPresenter shows an error
     * toast for any other value.
     */
    void onDownloadsDestinationSelected(int position, Activity activity);

    void onDownloadSettingChanged(boolean isChecked);

    void onLanguageSelected(String lang);

    void onRecordingsNotificationSettingsChanged(boolean checked);

    void onWatchlistNotificationSettingsChanged(boolean checked);

    void onRequestNewPassword();

    void onPushTopicsSelected(List<SettingsModel.Topic> selectedTopics);

    void onPushNotificationSettingChange(boolean isChecked);

    void startStationsSortingPageInWebViewActivity(Activity activity);

    void onEnableReplay();
  }

  interface Model {
    // constants used for network types
    int TYPE_CC = 0;
    int TYPE_MOBILE = 1;
    int TYPE_WLAN = 2;
    /**
     * Download destination positions; SettingsPresenter checks for these two values before it
     * calls selectDownloadDestination.
     */
    int INTERNAL = 0;
    int SDCARD = 1;
    /**
     * Quality levels grouped by the VideoQuality annotation.
     */
    int VIDEO_QUALITY_ADAPTIVE = 0;
    int VIDEO_QUALITY_MEDIUM = 1;
    int VIDEO_QUALITY_HIGHEST = 2;

    boolean arePushNotificationsEnabled();

    boolean isAnonymous();

    boolean isOnlyDownloadOnWifi();

    boolean hasSdCard();

    boolean isMaxUser();

    boolean isPayingUser();

    boolean isDolbyEnabled();

    void setUserLanguage(String lang);

    void selectDownloadDestination(int position, Activity activity);

    String[] getAvailableDownloadsDestinations();

    int getSelectedDownloadDestination();

    Observable<String> getLanguageChangedEventStream();

    /**
     * networkType is limited by the NetworkType annotation to the three TYPE_ constants; quality
     * carries no annotation.
     */
    void selectVideoQuality(@NetworkType int networkType, int quality);

    void toggleDolby(boolean isDolby);

    void storeNewEnablePushNotificationState(boolean isEnabled);

    void storeDownloadOnWifiPreferences(boolean isChecked);

    int getVideoQuality(@NetworkType int networkType);

    void storeNewSelectedTopics(List<SettingsModel.Topic> selectedTopics);

    Observable<SettingsClient.RetrofitApi.UserPersonalDetails> getUserPersonalDetails();

    Observable<Date> enableReplay();

    void setTemporaryReplayActivationDate(Date date);

    Date getReplayActivationDate();

    boolean isReplayActivated();

    Observable<UserSettings> fetchUserNotificationSettings();

    Observable<Boolean> changeRecordingsNotificationsSettings(boolean checked);

    Observable<Boolean> changeWatchlistNotificationsSettings(boolean checked);

    Observable<String> fetchDefaultLanguage();

    Observable<List<SettingsModel.Topic>> fetchUserSelectedTopics();

    Observable<Boolean> resetPassword();

    /**
     * SettingsPresenter.unBindView calls this when the view goes away.
     */
    void release();

    /**
     * Source-retention IntDef: it lets Android lint flag ints other than TYPE_CC, TYPE_MOBILE and
     * TYPE_WLAN passed to selectVideoQuality or getVideoQuality, and it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @androidx.annotation.IntDef({TYPE_CC, TYPE_MOBILE, TYPE_WLAN})
    @interface NetworkType {}

    /**
     * Same kind of lint-only constraint for the three quality constants; no method in this
     * interface applies it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @androidx.annotation.IntDef({
      VIDEO_QUALITY_ADAPTIVE,
      VIDEO_QUALITY_MEDIUM,
      VIDEO_QUALITY_HIGHEST
    })
    @interface VideoQuality {}
  }
}
