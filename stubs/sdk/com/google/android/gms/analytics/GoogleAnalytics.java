// Stand-in for Google Analytics for Android (not served in a usable version): only the members the app calls. Named in the README.
package com.google.android.gms.analytics;
import android.content.Context;
public class GoogleAnalytics {
  private static GoogleAnalytics instance;
  public static synchronized GoogleAnalytics getInstance(Context context) { if (instance == null) instance = new GoogleAnalytics(); return instance; }
  public Tracker newTracker(String trackingId) { return new Tracker(); }
  public void setLocalDispatchPeriod(int seconds) {}
}
