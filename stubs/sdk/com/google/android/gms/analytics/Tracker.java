// Stand-in for Google Analytics for Android (not served in a usable version): only the members the app calls. Named in the README.
package com.google.android.gms.analytics;
import java.util.HashMap;
import java.util.Map;
public class Tracker {
  private final Map<String, String> params = new HashMap<>();
  public void set(String key, String value) { params.put(key, value); }
  public void setPage(String page) { params.put("&dp", page); }
  public void send(Map<String, String> hit) {}
}
