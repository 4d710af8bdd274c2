/*
 * Backs the settings screen with local preferences, Firebase push topics and server calls.
 * Download destination, Wi-Fi-only downloads, video quality and the push flag are read and written
 * through the preference objects. Notification settings, personal details, replay, password reset
 * and language go through Client as observables. A language change travels through a
 * PublishSubject that the constructor wires to store the code locally and then send it to the
 * server, and the same subject is handed out to observers. Push topics are loaded once and cached;
 * the same Topic objects are marked from the Firebase token map and drive the subscribe and
 * unsubscribe calls.
 */
package ch.rentevel.settings;

import android.app.Activity;
import android.content.Context;

import ch.rentevel.R;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.common.rx.RxLogExceptionAction;
import ch.rentevel.logging.LogWrapper;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.downloads.DownloadPreferences;
import ch.rentevel.rest.ApiError;
import ch.rentevel.util.StorageUtil;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;

class MvpModel implements Mvp.Model {

    private static final String TAG = "SettingsModel";
    /**
     * Fallback returned by fetchDefaultLanguage when the language manager has no selection.
     */
    private static final String DEFAULT_LANGUAGE = "de";

    private final Client client;
    @Deprecated private Context context;
    private DevicePreferences devicePreferences;
    private final DownloadPreferences downloadPreferences;
    private final LanguageManager languageManager;
    private final UserContainer userContainer;
    private FirebaseMessaging firebaseMessaging;
    /**
     * Last code applied through the language stream, seeded from the language manager;
     * setUserLanguage compares against it so that choosing the current language again emits
     * nothing.
     */
    private String currentLanguageCode;
    private PublishSubject<String> languageChangedEventStream;
    private PushTopicsRepository topicsRepository;
    private FirebaseClient firebaseClient;
    /**
     * Filled on the first call to getPushTopics; null means the topics have not been loaded yet.
     */
    private List<Topic> allPossibleTopics;

    MvpModel(Client client, DownloadPreferences downloadPreferences, LanguageManager languageManager,
             UserContainer userContainer, FirebaseClient firebaseClient, DevicePreferences devicePreferences,
             Context context) {
        this.context = context;
        this.client = client;
        this.devicePreferences = devicePreferences;
        this.downloadPreferences = downloadPreferences;
        this.languageManager = languageManager;
        this.userContainer = userContainer;
        this.firebaseClient = firebaseClient;
        currentLanguageCode = languageManager.getSelectedLanguage();
        languageChangedEventStream = PublishSubject.create();

        topicsRepository = new PushTopicsRepository(languageManager);


        // Subscribed here before the model can be used: doOnNext first stores the code in the
        // language manager and updates currentLanguageCode, then the subscriber sends it to the
        // server. An exception thrown by either action goes to the logging error action and ends
        // this subscription.
        languageChangedEventStream.asObservable()
                .doOnNext(new RxSelectLanguageAction())
                .subscribe(new RxSelectLanguageCallAction(client), new RxLogExceptionAction(TAG, "LanguageChangedEventStream"));
    }

    /**
     * Returns the same cached list on every call, so the Topic flags changed in
     * fetchUserSelectedTopics are seen by every later caller.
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
        // Offers the SD card only when one is present and both version checks pass. The array
        // index is the storage code, 0 for phone and 1 for SD card, which
        // selectDownloadDestination and the presenter rely on.
        if (StorageUtil.hasSdCard(context) && StorageUtil.notKitKat() && StorageUtil.isAfter422()) {
            return new String[]{
                    context.getString(R.string.download_destination_phone),
                    context.getString(R.string.download_destination_sd_card)
            };
        } else {
            return new String[]{context.getString(R.string.download_destination_phone)};
        }
    }

    @Override
    public int getSelectedDownloadDestination() {
        // Any stored value other than 1 maps to 0, so a value with no matching entry falls back to
        // the phone entry; for example, a stored 2 yields 0.
        if (downloadPreferences.getSelectedStorage() == 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public void selectDownloadDestination(int position, Activity activity) {
        // Only positions 0 and 1 are stored; any other position leaves the current preference
        // unchanged.
        if (position == 0) {
            downloadPreferences.selectStorage(0);
        }
        if (position == 1) {
            downloadPreferences.selectStorage(1);
        }
    }

    @Override
    public Observable<RetrofitApi.UserSettingsResponse.Data> getUserNotificationSettings() {
        // subscribeOn moves the request onto the IO scheduler, and callers choose the thread they
        // observe on.
        return client.getUserNotificationSettings().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<RetrofitApi.UserPersonalDetails> getUserPersonalDetails() {
        return client.getUserPersonalDetails().subscribeOn(Schedulers.io());
    }

    @Override
    public boolean isOnlyDownloadOnWifi() {
        return downloadPreferences.isOnlyDownloadOnWifi();
    }

    @Override
    public void selectVideoQuality(int quality) {
        devicePreferences.setVideoQuality(quality);
    }

    @Override
    public int getVideoQuality() {
        return devicePreferences.getVideoQuality();
    }

    @Override
    public Observable<Boolean> changeRecordingsNotificationsSettings(boolean state) {
        return client.changeRecordingsNotificationsSettings(state).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> changeWatchlistNotificationsSettings(boolean state) {
        return client.changeWatchlistNotificationsSettings(state).subscribeOn(Schedulers.io());
    }

    @Override
    public void setUserLanguage(String languageCode) {

        // A null code is logged and ignored, so the subject stays open and later language changes
        // are still stored and sent.
        if (languageCode == null) {
            LogWrapper.d(TAG, "Unknown language name! Language code is null");
            return;
        }
        // equals is called on the non-null argument, so a null currentLanguageCode counts as
        // different: with no stored selection, a code such as "fr" is emitted and then becomes the
        // current one.
        if (!languageCode.equals(currentLanguageCode)) {
            // The subject delivers synchronously, so the constructor's chain runs on this thread
            // before returning, and currentLanguageCode is already updated when the next call
            // compares.
            languageChangedEventStream.onNext(languageCode);
        }
    }

    @Override
    public Observable<String> getLanguageChangedEventStream() {
        // The subject itself is returned, so observers see every code pushed after they subscribe
        // but none from before.
        return languageChangedEventStream;
    }

    @Override
    public boolean isAnonymous() {
        return userContainer.getCurrentUser().isAnonymous();
    }

    @Override
    public Observable<Boolean> enableReplay() {
        // No scheduler is applied here, unlike the settings and details requests, so the request
        // runs on whatever thread the client's observable uses.
        return client.enableReplay();
    }

    @Override
    public void storeDownloadOnWifiPreferences(boolean value) {
        downloadPreferences.storeDownloadOnWifiPreferences(value);
    }

    @Override
    public Observable<Boolean> resetPassword() {
        String email = userContainer.getCurrentUser().getEmail();
        return client.resetPassword(email);
    }

    @Override
    public boolean arePushNotificationsEnabled() {
        return devicePreferences.isPushEnabled();
    }

    @Override
    public Observable<String> fetchDefaultLanguage() {
        String languageCode = languageManager.getSelectedLanguage();
        if (languageCode == null) {
            languageCode = DEFAULT_LANGUAGE;
        }
        // A ReplaySubject keeps the code, so a subscriber that arrives after this onNext still
        // receives it. The subject is not completed, so subscribers get the value but no
        // completion.
        ReplaySubject<String> subject = ReplaySubject.create();
        subject.onNext(languageCode);
        return subject;
    }

    @Override
    public boolean hasSdCard() {
        return StorageUtil.hasSdCard(context);
    }

    @Override
    public void storeNewEnablePushNotificationState(boolean pushNotificationsEnabled) {
        // The flag is saved first. Enabling then subscribes only to the "all" topic and leaves
        // per-topic subscriptions to storeNewSelectedTopics.
        devicePreferences.setPushEnabled(pushNotificationsEnabled);
        if (pushNotificationsEnabled) {
            getFirebaseInstance().subscribeToTopic("all");
        } else {
            // Disabling unsubscribes every topic in the cached list as well as "all".
            for (Topic topic : getPushTopics()) {
                getFirebaseInstance().unsubscribeFromTopic(topic.getFirebaseValue());
            }
            getFirebaseInstance().unsubscribeFromTopic("all");
        }
    }

    @Override
    public void storeNewSelectedTopics(List<Topic> selectedTopics) {
        // Each topic's own flag decides the call, so unselected topics in the list are
        // unsubscribed rather than skipped; topics not in the list are left alone.
        for(Topic topic: selectedTopics) {
            if(topic.isSubscribed()) {
                getFirebaseInstance().subscribeToTopic(topic.getFirebaseValue());
            } else {
                getFirebaseInstance().unsubscribeFromTopic(topic.getFirebaseValue());
            }
        }
    }

    private FirebaseMessaging getFirebaseInstance() {
        // Looked up on first use and reused afterwards.
        if (firebaseMessaging == null) {
            firebaseMessaging = FirebaseMessaging.getInstance();
        }
        return firebaseMessaging;
    }

    @Override
    public Observable<List<Topic>> fetchUserSelectedTopics() {
        // The token map is fetched on the IO scheduler, then each cached topic is marked
        // subscribed when its Firebase value is a key of the map.
        return firebaseClient.fetchListOfTokens().
                subscribeOn(Schedulers.io()).
                flatMap(new RxMatchWithExistingTopicMap());
    }

    /**
     * Pairs a display label with the Firebase topic name and a mutable subscribed flag that starts
     * false.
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

        void setIsSubscribed(boolean subscribed) {
            isSubscribed = subscribed;
        }

        String getLabel() {
            return label;
        }

        String getFirebaseValue() {
            return firebaseValue;
        }
    }

    private class RxMatchWithExistingTopicMap implements Func1<Map<String, Object>, Observable<List<Topic>>> {
        @Override
        public Observable<List<Topic>> call(Map<String, Object> map) {
            // Updates the cached Topic objects in place and emits that same list. For example,
            // with map keys {"news"} and topics "news" and "sport", news becomes subscribed and
            // sport unsubscribed.
            List<Topic> returnList = getPushTopics();
            for(Topic listTopics: returnList) {
                listTopics.setIsSubscribed(map.containsKey(listTopics.getFirebaseValue()));
            }
            return Observable.just(returnList);
        }
    }

    /**
     * Runs in doOnNext before the server call, so the local selection and currentLanguageCode
     * change whatever the request's outcome.
     */
    private class RxSelectLanguageAction implements Action1<String> {
        @Override
        public void call(String languageCode) {
            LogWrapper.d(TAG, "success: onLanguageSelected");
            languageManager.selectLanguage(languageCode);
            currentLanguageCode = languageCode;
        }
    }

    /**
     * Static, so it holds only the client it is given and not the model.
     */
    private static class RxSelectLanguageCallAction implements Action1<String> {

        private final Client client;

        RxSelectLanguageCallAction(Client broadcastProvider) {
            this.client = broadcastProvider;
        }

        @Override
        public void call(String languageCode) {
            client.setUserLanguage(languageCode);
        }
    }
}
