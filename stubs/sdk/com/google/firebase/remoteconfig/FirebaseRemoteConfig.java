// Stand-in for Firebase Remote Config (the only served version lacks the calls the app makes): only the members the app calls. Named in the README.
package com.google.firebase.remoteconfig;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;
/** Optional stand-in with the pre-v20 API the app calls (use INSTEAD of firebase-config 21.5.0, not beside it). */
public class FirebaseRemoteConfig {
  private static FirebaseRemoteConfig instance;
  private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
  private final Map<String, String> values = new HashMap<>();
  public static synchronized FirebaseRemoteConfig getInstance() { if (instance == null) instance = new FirebaseRemoteConfig(); return instance; }
  public void setConfigSettings(FirebaseRemoteConfigSettings s) { settings = s; }
  public void setDefaults(int xmlResId) {}
  public FirebaseRemoteConfigInfo getInfo() { return () -> settings; }
  public Task<Void> fetch(long cacheExpirationSeconds) { return Tasks.forResult(null); }
  public boolean activateFetched() { return true; }
  public boolean getBoolean(String key) { return Boolean.parseBoolean(values.get(key)); }
  public String getString(String key) { String v = values.get(key); return v == null ? "" : v; }
}
