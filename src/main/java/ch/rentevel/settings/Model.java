/*
 * Backs the settings screen: it reads and writes local download, video-quality and push
 * preferences, wraps remote settings calls, and manages Firebase topic subscriptions. Language
 * changes flow through a PublishSubject: setUserLanguage emits a code, a subscriber created in the
 * constructor applies it to the LanguageManager and records it in currentLanguageCode, and the
 * Presenter observes the same stream to show a toast. The push topic list is loaded once from
 * PushTopicsRepository and cached. Those same Topic objects are later mutated when their
 * subscription state is matched against the fetched token map. release disposes the internal
 * language subscription.
 */
package ch.rentevel.settings;

import android.app.Activity;
import android.content.Context;

import ch.rentevel.R;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.common.rx.RxLogExceptionAction;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.downloads.DownloadPreferences;
import ch.rentevel.rest.ApiError;
import ch.rentevel.utilities.StorageUtil;

import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;

import java.util.List;
import java.util.Map;

class Model implements Mvp.Model {

    private static final String TAG = "SettingsModel";
    private final SettingsClient settingsClient;
    private final DownloadPreferences downloadPreferences;
    /**
     * Used only for string resources and the SD card check.
     */
    private Context context;
    private final LanguageManager languageManager;
    private final UserContainer userContainer;
    /**
     * Last applied language code, compared in setUserLanguage to skip repeated selections. Only
     * RxSelectLanguageAction updates it after the constructor.
     */
    private String currentLanguageCode;
    private PublishSubject<String> languageChangedEventStream;
    private static final String DEFAULT_LANGUAGE = "de";
    private CompositeDisposable disposable;
    private DevicePreferences devicePreferences;
    /**
     * Null until the first getPushTopics call, then reused for the lifetime of this model.
     */
    private List<Topic> allPossibleTopics;
    private PushTopicsRepository topicsRepository;
    private FirebaseClient firebaseClient;
    /**
     * Obtained lazily through getFirebaseInstance. Nothing in this class reads this field
     * directly.
     */
    private FirebaseMessaging firebaseMessaging;


    Model(SettingsClient settingsClient, DownloadPreferences downloadPreferences, LanguageManager languageManager,
          UserContainer userContainer, FirebaseClient firebaseClient, DevicePreferences devicePreferences,
          Context context) {
        this.context = context;
        this.settingsClient = settingsClient;
        this.devicePreferences = devicePreferences;
        this.downloadPreferences = downloadPreferences;
        this.languageManager = languageManager;
        this.userContainer = userContainer;
        this.firebaseClient = firebaseClient;
        // May start as null. In that case any non-null selection differs from it and is emitted.
        this.currentLanguageCode = this.languageManager.getSelectedLanguage();
        languageChangedEventStream = PublishSubject.create();
        topicsRepository = new PushTopicsRepository(languageManager);

        disposable = new CompositeDisposable();
        // Subscribed before anything can emit, since a PublishSubject does not replay earlier
        // items. hide() passes the values on without exposing the subject itself.
        disposable.add(languageChangedEventStream
                .hide()
                .subscribe(new RxSelectLanguageAction(), new RxLogExceptionAction(TAG, "LanguageChangedEventStream")));
    }

    /**
     * Returns the same list instance on every call. A setIsSubscribed on one caller's topics is
     * therefore seen by every other holder of the list.
     */
    private List<Topic> getPushTopics() {
        if (allPossibleTopics != null) {
            return allPossibleTopics;
        }
        allPossibleTopics = topicsRepository.getAllPushTopics();
        return allPossibleTopics;
    }

    @Override
    public String[] getAvailableDownloadsDestinations() {
        // Index 0 is the phone and index 1 the SD card. These positions match the values stored by
        // selectDownloadDestination.
        String[] availableStorages = new String[1];

        // All three checks must pass for the SD card entry to be offered. Otherwise the array
        // keeps its single phone slot.
        if (StorageUtil.hasSdCard(context) && StorageUtil.notKitKat() && StorageUtil.isAfter422()) {
            //add SD Card as download destination if available
            availableStorages = new String[2];
            availableStorages[1] = context.getString(R.string.download_destination_sd_card);
        }

        //phone is always available
        availableStorages[0] = context.getString(R.string.download_destination_phone);
        return availableStorages;
    }

    @Override
    public int getSelectedDownloadDestination() {
        // Any stored value other than 1 maps to 0. For example, an unset value or a 2 both report
        // the phone.
        if (downloadPreferences.getSelectedStorage() == 1) {
            return 1;
        }

        return 0;
    }

    @Override
    public void selectDownloadDestination(int destination, Activity activity) {
        // Values other than 0 or 1 store nothing and leave the previous choice in place.
        if (destination == 0) {
            downloadPreferences.selectStorage(0);
        }
        if (destination == 1) {
            downloadPreferences.selectStorage(1);
        }
    }

    @Override
    public void release() {
        // After this the language subscription is gone, so later setUserLanguage emissions no
        // longer reach the LanguageManager.
        disposable.dispose();
        disposable.clear();
    }

    @Override
    public Observable<SettingsClient.RetrofitApi.UserSettingsResponse.Data> getUserNotificationSettings() {
        // Subscribes on the io scheduler. The caller chooses the thread on which it observes the
        // result.
        return settingsClient.getUserNotificationSettings()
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
    public boolean isPayingUser() {
        return userContainer.getCurrentUser().isPayingUser();
    }

    @Override
    public void selectVideoQuality(int selectedOptionId, int contentID) {
        devicePreferences.setVideoQuality(contentID, selectedOptionId);
    }

    @Override
    public int getVideoQuality(int contentID) {
        return devicePreferences.getVideoQuality(contentID);
    }

    @Override
    public Observable<Boolean> changeRecordingsNotificationsSettings(boolean recordingsNotification) {
        return settingsClient.changeRecordingsNotificationsSettings(recordingsNotification)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> changeWatchlistNotificationsSettings(boolean watchlistNotification) {
        return settingsClient.changeWatchlistNotificationsSettings(watchlistNotification)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void setUserLanguage(String selectedLanguageName) {
        // Emitting onError terminates the subject. From then on no language change is delivered to
        // any subscriber, and the internal subscriber only logs the error. A value equal to the
        // current code emits nothing; for example, "de" while currentLanguageCode is "de".
        if (selectedLanguageName == null) {
            languageChangedEventStream.onError(ApiError.createUnknownError("Unknown language name! Language code is null"));
        } else if (!selectedLanguageName.equals(currentLanguageCode)) {
            languageChangedEventStream.onNext(selectedLanguageName);
        }
    }

    @Override
    public Observable<String> getLanguageChangedEventStream() {
        // Returns the subject itself, so subscribers also receive its terminal error.
        return languageChangedEventStream;
    }

    @Override
    public boolean isAnonymous() {
        return userContainer.getCurrentUser().isAnonymous();
    }

    @Override
    public Observable<Boolean> enableReplay() {
        // Unlike the notification calls, no subscribeOn is applied here.
        return settingsClient.enableReplay();
    }

    @Override
    public void storeDownloadOnWifiPreferences(boolean onlyOnWifi) {
        downloadPreferences.storeDownloadOnWifiPreferences(onlyOnWifi);
    }

    @Override
    public Observable<Boolean> resetPassword() {
        // The address comes from the current user at call time and is passed unchanged to the
        // client.
        String email = userContainer.getCurrentUser().getEmail();
        return settingsClient.resetPassword(email);
    }

    @Override
    public boolean arePushNotificationsEnabled() {
        return devicePreferences.isPushEnabled();
    }

    @Override
    public Observable<String> fetchDefaultLanguage() {
        // Falls back to "de" when no language is selected. The ReplaySubject keeps that value for
        // late subscribers and never completes.
        String language = languageManager.getSelectedLanguage();
        if (language == null) {
            language = DEFAULT_LANGUAGE;
        }
        ReplaySubject<String> eventStream = ReplaySubject.create();
        eventStream.onNext(language);
        return eventStream;
    }

    @Override
    public boolean hasSdCard() {
        return StorageUtil.hasSdCard(context);
    }

    @Override
    public void storeNewEnablePushNotificationState(boolean isEnabled) {
        // The preference is stored before any Firebase call. Enabling subscribes only to "all" and
        // does not resubscribe individual topics. Disabling removes every known topic and then
        // "all".
        devicePreferences.setPushEnabled(isEnabled);
        if (isEnabled) {
            getFirebaseInstance().subscribeToTopic("all");
        } else {
            List<Topic> topics = getPushTopics();
            for (Topic topic : topics) {
                getFirebaseInstance().unsubscribeFromTopic(topic.getFirebaseValue());
            }
            getFirebaseInstance().unsubscribeFromTopic("all");
        }
    }

    @Override
    public void storeNewSelectedTopics(List<Topic> selectedTopics) {
        // Each topic's isSubscribed flag decides whether it is subscribed or unsubscribed. An
        // empty list changes nothing.
        for (Topic topic : selectedTopics) {
            if (topic.isSubscribed()) {
                getFirebaseInstance().subscribeToTopic(topic.getFirebaseValue());
            } else {
                getFirebaseInstance().unsubscribeFromTopic(topic.getFirebaseValue());
            }
        }
    }

    private FirebaseMessaging getFirebaseInstance() {
        if (firebaseMessaging == null) {
            firebaseMessaging = FirebaseMessaging.getInstance();
        }
        return firebaseMessaging;
    }

    @Override
    public Observable<List<Topic>> fetchUserSelectedTopics() {
        // Each emitted token map is turned into the cached topic list with updated flags.
        return firebaseClient.fetchListOfTokens()
                .flatMap(new RxMatchWithExistingTopicMap());
    }

    /**
     * A topic is marked subscribed exactly when the map has its Firebase value as a key; the map
     * values are ignored. For example, a map with only the key "sport" marks the topic whose value
     * is "sport" and clears all the others. It emits the cached list itself, not a copy.
     */
    private class RxMatchWithExistingTopicMap implements Function<Map<String, Object>, Observable<List<Topic>>> {

        @Override
        public Observable<List<Topic>> apply(Map<String, Object> stringObjectMap) throws Exception {
            List<Topic> topics = getPushTopics();
            for (Topic topic : topics) {
                topic.setIsSubscribed(stringObjectMap.containsKey(topic.getFirebaseValue()));
            }

            return Observable.just(topics);
        }
    }

    /**
     * Runs on the thread that called setUserLanguage, because no scheduler is applied to the
     * subject.
     */
    private class RxSelectLanguageAction implements Consumer<String> {
        @Override
        public void accept(String language) throws Exception {
            languageManager.selectLanguage(language);
            currentLanguageCode = language;
        }
    }

    /**
     * Pairs a display label with a Firebase topic name. Only the subscription flag can change, and
     * it starts as false.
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
            return isSubscribed;
        }

        void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }

        String getLabel() {
            return label;
        }

        String getFirebaseValue() {
            return firebaseValue;
        }
    }
}
