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
  /** Reads the <defaultsMap> of entries (key, value) as the real one does; with no service reached, the defaults answer. */
  public void setDefaults(int xmlResId) {
    try (android.content.res.XmlResourceParser xml = com.google.firebase.FirebaseApp.getInstance().getApplicationContext().getResources().getXml(xmlResId)) {
      String tag = null, key = null, value = null;
      for (int event = xml.getEventType(); event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT; event = xml.next()) {
        if (event == org.xmlpull.v1.XmlPullParser.START_TAG) tag = xml.getName();
        else if (event == org.xmlpull.v1.XmlPullParser.TEXT && "key".equals(tag)) key = xml.getText();
        else if (event == org.xmlpull.v1.XmlPullParser.TEXT && "value".equals(tag)) value = xml.getText();
        else if (event == org.xmlpull.v1.XmlPullParser.END_TAG && "entry".equals(xml.getName())) {
          if (key != null && !values.containsKey(key)) values.put(key, value == null ? "" : value);
          key = null; value = null;
        } else if (event == org.xmlpull.v1.XmlPullParser.END_TAG) tag = null;
      }
    } catch (org.xmlpull.v1.XmlPullParserException | java.io.IOException | IllegalStateException e) {
      // no defaults
    }
  }
  public FirebaseRemoteConfigInfo getInfo() { return () -> settings; }
  public Task<Void> fetch(long cacheExpirationSeconds) { return Tasks.forResult(null); }
  public boolean activateFetched() { return true; }
  public boolean getBoolean(String key) { return Boolean.parseBoolean(values.get(key)); }
  public String getString(String key) { String v = values.get(key); return v == null ? "" : v; }
}
