/*
 * Implements the settings screen model. It handles download storage and Wi-Fi choices, device
 * playback and push preferences, user flags from UserContainer, and server calls through
 * SettingsClient, several of them moved onto the io scheduler. Language changes flow through a
 * PublishSubject: setUserLanguage pushes a new code, and the subscription made in the constructor
 * applies it to LanguageManager and records it as current. Push topics are loaded lazily once and
 * cached. fetchUserSelectedTopics marks each cached topic as subscribed when the Firebase token
 * map contains its value. release disposes the language subscription, after which language changes
 * are no longer applied.
 */
package ch.rentevel.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.common.rx.RxLogExceptionAction;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.downloads.DownloadPreferences;
import ch.rentevel.utilities.logging.LogWrapper;

import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;

import java.util.Date;
import java.util.List;
import java.util.Map;

class SettingsModel implements SettingsMvp.Model {

    private static final String TAG = "SettingsModel";
    private static final String DEFAULT_LANGUAGE = "de";

    private final LanguageManager languageManager;
    private final SettingsClient settingsClient;
    private final DownloadPreferences downloadPreferences;
    private final UserContainer userContainer;
    /**
     * Last applied language code, used by setUserLanguage to skip repeats; only
     * RxSelectLanguageAction updates it.
     */
    private String currentLanguageCode;

    /**
     * Acts as both input (setUserLanguage calls onNext) and output (returned by
     * getLanguageChangedEventStream). Because it is a PublishSubject, a subscriber misses every
     * code pushed before it subscribed.
     */
    private PublishSubject<String> languageChangedEventStream;
    private PushTopicsRepository topicsRepository;
    /**
     * Null until getPushTopics first runs. RxMatchWithExistingTopicMap mutates these same Topic
     * objects, so subscription flags persist between calls.
     */
    private List<Topic> allPossibleTopics;
    private CompositeDisposable disposable;
    /**
     * Filled lazily by getFirebaseInstance.
     */
    private FirebaseMessaging firebaseMessaging;
    private FirebaseClient firebaseClient;
    private DevicePreferences devicePreferences;

    @Deprecated
    private Context context;

    SettingsModel(SettingsClient settingsClient, DownloadPreferences downloadPreferences,
                  LanguageManager languageManager, UserContainer userContainer,
                  FirebaseClient firebaseClient, DevicePreferences devicePreferences,
                  Context context) {
        this.context = context;
        this.settingsClient = settingsClient;
        this.devicePreferences = devicePreferences;
        this.downloadPreferences = downloadPreferences;
        this.languageManager = languageManager;
        this.userContainer = userContainer;
        this.firebaseClient = firebaseClient;

        // Seeded from LanguageManager so that setUserLanguage with the already selected code emits
        // nothing.
        currentLanguageCode = languageManager.getSelectedLanguage();
        languageChangedEventStream = PublishSubject.create();
        topicsRepository = new PushTopicsRepository(languageManager);
        disposable = new CompositeDisposable();

        // Subscribes before any code can be pushed, so every code sent through setUserLanguage
        // reaches RxSelectLanguageAction. hide() passes codes on without exposing the subject
        // itself to this subscriber. An error is handed to RxLogExceptionAction and ends this
        // subscription.
        disposable.add(
                languageChangedEventStream
                        .hide()
                        .subscribe(
                                new RxSelectLanguageAction(),
                                new RxLogExceptionAction(TAG, "LanguageChangedEventStream")));
    }

    /**
     * Loads from the repository only on the first call and returns the same cached list
     * afterwards.
     */
    private List<Topic> getPushTopics() {
        if (allPossibleTopics != null) return allPossibleTopics;

        allPossibleTopics = topicsRepository.getAllPushTopics();
        return allPossibleTopics;
    }

    @Override
    public String[] getAvailableDownloadsDestinations() {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return new String[]{context.getString(R.string.download_destination_phone)};
        }


        return new String[]{context.getString(R.string.download_destination_phone)};
    }

    @Override
    public int getSelectedDownloadDestination() {
        // Any stored type other than TYPE_SDCARD is reported as INTERNAL.
        if (downloadPreferences.getSelectedStorage() == DownloadPreferences.TYPE_SDCARD) {
            return SettingsMvp.Model.SDCARD;
        } else {
            return SettingsMvp.Model.INTERNAL;
        }
    }

    @Override
    public void selectDownloadDestination(int which, Activity activity) {

        // A which value other than INTERNAL or SDCARD leaves the stored choice unchanged.
        if (which == SettingsMvp.Model.INTERNAL) {
            //selected Phone
            downloadPreferences.selectStorage(DownloadPreferences.TYPE_INTERNAL);
        }
        if (which == SettingsMvp.Model.SDCARD) {
            //selected sd-card
            downloadPreferences.selectStorage(DownloadPreferences.TYPE_SDCARD);
        }

    }

    @Override
    public void release() {
        // After dispose, the CompositeDisposable drops the language subscription, so later
        // setUserLanguage codes are no longer applied.
        disposable.dispose();
        disposable.clear();
    }

    @Override
    public Observable<UserSettings> fetchUserNotificationSettings() {
        // Uses the no-argument overload, so user and session come from UserContainer at call time;
        // subscribeOn(io) runs the request off the caller's thread.
        return settingsClient
                .fetchUserSettings()
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SettingsClient.RetrofitApi.UserPersonalDetails> getUserPersonalDetails() {
        return settingsClient.getUserPersonalDetails()
                .subscribeOn(Schedulers.io());
    }

    @Override
    public boolean isOnlyDownloadOnWifi() {
        return downloadPreferences.isOnlyDownloadOnWifi();
    }

    @Override
    public boolean isReplayActivated() {
        // Replay counts as active exactly when the current user has a non-null activation date.
        return userContainer.getCurrentUser().replayActivationDate() != null;
    }

    @Override
    public Date getReplayActivationDate() {
        return userContainer.getCurrentUser().replayActivationDate();
    }

    @Override
    public void setTemporaryReplayActivationDate(Date date) {
        // Writes a static field on the application class, so the value is shared across the whole
        // process.
        RentevelApplication.TEMPORARY_REPLAY_ACTIVATION_DATE = date;
    }

    @Override
    public void toggleDolby(boolean enabled) {
        devicePreferences.setAudioDolby(enabled);
    }

    @Override
    public boolean isDolbyEnabled() {
        return devicePreferences.isDolbyEnabled();
    }

    @Override
    public boolean isMaxUser() {
        return userContainer.getCurrentUser().isMaxUser();
    }

    @Override
    public boolean isPayingUser() {
        return userContainer.getCurrentUser().isPayingUser();
    }

    @Override
    public void selectVideoQuality(int networkType, int quality) {
        devicePreferences.setVideoQuality(networkType, quality);
    }

    @Override
    public int getVideoQuality(int networkType) {
        return devicePreferences.getVideoQuality(networkType);
    }

    @Override
    public Observable<Boolean> changeRecordingsNotificationsSettings(boolean shouldNotify) {
        return settingsClient.changeRecordingsNotificationsSettings(shouldNotify)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> changeWatchlistNotificationsSettings(boolean shouldNotify) {
        return settingsClient.changeWatchlistNotificationsSettings(shouldNotify)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void setUserLanguage(String languageCode) {

        // A null code is logged and ignored, so the subject stays open and later language changes
        // are still applied.
        if (languageCode == null) {
            LogWrapper.e(TAG, "Unknown language name! Language code is null");
            return;
        }

        // Repeated codes are dropped. For example, with current "de", passing "de" emits nothing,
        // while passing "fr" emits "fr". The subscriber runs synchronously and sets current to
        // "fr", so a second "fr" is dropped as well.
        if (!languageCode.equals(currentLanguageCode)) {
            languageChangedEventStream.onNext(languageCode);
        }

    }

    @Override
    public Observable<String> getLanguageChangedEventStream() {
        // Returns the subject itself typed as an Observable; subscribers receive only codes pushed
        // after they subscribe.
        return languageChangedEventStream;
    }

    @Override
    public boolean isAnonymous() {
        return userContainer.getCurrentUser().isAnonymous();
    }

    @Override
    public Observable<Date> enableReplay() {
        // No scheduler is applied here, unlike the notification calls, so the subscriber's thread
        // runs the request.
        return settingsClient.enableReplay();
    }

    @Override
    public void storeDownloadOnWifiPreferences(boolean checked) {
        downloadPreferences.storeDownloadOnWifiPreferences(checked);
    }

    @Override
    public Observable<Boolean> resetPassword() {
        // Takes the email of the current user; a logged-in user is required.
        String email = userContainer.getCurrentUser().getEmail();

        return settingsClient.resetPassword(email);
    }

    @Override
    public boolean arePushNotificationsEnabled() {
        return devicePreferences.isPushEnabled();
    }

    @Override
    public Observable<String> fetchDefaultLanguage() {
        String selectedLanguage = languageManager.getSelectedLanguage();

        // For example, when no language is selected, the stream carries "de".
        if (selectedLanguage == null) selectedLanguage = DEFAULT_LANGUAGE;

        // A ReplaySubject keeps the single value and never completes, so every subscriber gets the
        // code immediately and the stream stays open.
        ReplaySubject<String> stream = ReplaySubject.create();
        stream.onNext(selectedLanguage);

        return stream;
    }

    @Override
    public boolean hasSdCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void storeNewEnablePushNotificationState(boolean enablePush) {
        // The preference is saved before the Firebase calls. Enabling subscribes only to the "all"
        // topic, not to individual topics. Disabling unsubscribes from each known topic and then
        // from "all".
        devicePreferences.setPushEnabled(enablePush);

        if (enablePush) {
            getFirebaseInstance().subscribeToTopic("all");

        } else {
            for (Topic topic : getPushTopics()) {
                getFirebaseInstance().unsubscribeFromTopic(topic.getFirebaseValue());
            }
            getFirebaseInstance().unsubscribeFromTopic("all");
        }
    }

    @Override
    public void storeNewSelectedTopics(List<Topic> selectedTopics) {

        // Each topic's own isSubscribed flag decides between subscribe and unsubscribe; topics
        // absent from the list are left untouched.
        for (Topic curTopic : selectedTopics) {
            if (curTopic.isSubscribed()) {
                getFirebaseInstance().subscribeToTopic(curTopic.getFirebaseValue());

            } else {
                getFirebaseInstance().unsubscribeFromTopic(curTopic.getFirebaseValue());
            }
        }
    }

    private FirebaseMessaging getFirebaseInstance() {
        // Defers FirebaseMessaging.getInstance() until a push method first needs it, then reuses
        // the same instance.
        if (firebaseMessaging == null) {
            firebaseMessaging = FirebaseMessaging.getInstance();
        }

        return firebaseMessaging;
    }

    @Override
    public Observable<List<Topic>> fetchUserSelectedTopics() {
        // flatMap with a single-item Observable turns each token map into one list of topics.
        return firebaseClient.fetchListOfTokens()
            .flatMap(new RxMatchWithExistingTopicMap());
    }

    /**
     * Runs on the thread that called onNext in setUserLanguage. If selectLanguage throws, the
     * current code stays unchanged and the subscription ends with that error, so later codes are
     * no longer applied.
     */
    private class RxSelectLanguageAction implements Consumer<String> {

        @Override
        public void accept(String s) throws Exception {

            languageManager.selectLanguage(s);
            currentLanguageCode = s;

        }
    }

    /**
     * The label is for display, and the Firebase value is both the topic name and the key looked
     * up in the token map. isSubscribed starts false and is the only mutable field.
     */
    static class Topic {
        private final String label;
        private final String firebaseValue;

        private boolean isSubscribed;

        Topic(String label, String firebaseValue) {
            this.label = label;
            this.firebaseValue = firebaseValue;
            this.isSubscribed = false;
        }

        boolean isSubscribed() {
            return this.isSubscribed;
        }

        void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }

        String getLabel() {
            return this.label;
        }

        String getFirebaseValue() {
            return this.firebaseValue;
        }
    }

    /**
     * Sets the flags on the cached topics. For example, if the map has a key equal to topic A's
     * Firebase value, A becomes subscribed and every other topic unsubscribed. The cached list
     * itself is emitted, so lists emitted earlier change too.
     */
    private class RxMatchWithExistingTopicMap implements Function<Map<String, Object>, Observable<List<Topic>>> {


        @Override
        public Observable<List<Topic>> apply(Map<String, Object> userTokens) throws Exception {
            List<Topic> topics = getPushTopics();

            for (Topic curTopic : topics) {
                curTopic.setIsSubscribed(userTokens.containsKey(curTopic.getFirebaseValue()));
            }

            return Observable.just(topics);
        }
    }
}
