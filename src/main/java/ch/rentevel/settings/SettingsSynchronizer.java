/*
 * Subscribes the device to Firebase push topics once per install state: synchronize checks a
 * device-preference flag and returns at once if it is set. Otherwise it subscribes to the "all"
 * topic and to each topic from PushTopicsRepository, turns push on and sets the flag, so later
 * calls do nothing. The FirebaseMessaging instance is looked up lazily on first use and then
 * reused.
 */
package ch.rentevel.settings;

import android.content.Context;

import ch.rentevel.common.LanguageManager;

import com.google.firebase.messaging.FirebaseMessaging;

public class SettingsSynchronizer {
  private final DevicePreferences devicePreferences;
  private final PushTopicsRepository topicsRepository;
  private FirebaseMessaging firebaseMessaging;

  SettingsSynchronizer(Context context, LanguageManager languageManager) {
    devicePreferences = new DevicePreferences(context);
    topicsRepository = new PushTopicsRepository(languageManager);
  }

  public void synchronize() {
    if (hasAlreadyBeenSubscribed()) {
      return;
    }

    subscribeToAllTopics();
  }

  private boolean hasAlreadyBeenSubscribed() {
    return devicePreferences.isAutoSubscribed();
  }

  private void subscribeToAllTopics() {
    getFirebaseInstance().subscribeToTopic("all");
    for (SettingsModel.Topic topic : topicsRepository.getAllPushTopics()) {
      getFirebaseInstance().subscribeToTopic(topic.getFirebaseValue());
    }
    // Both flags are written right after the subscribe calls are issued; subscribeToTopic
    // completes asynchronously, so the flag does not mean the subscriptions succeeded.
    devicePreferences.setPushEnabled(true);
    devicePreferences.setAutoSubscribed(true);
  }

  private FirebaseMessaging getFirebaseInstance() {
    if (firebaseMessaging == null) {
      firebaseMessaging = FirebaseMessaging.getInstance();
    }
    return firebaseMessaging;
  }
}
