// Stand-in for Google Analytics for Android (not served in a usable version): only the members the app calls. Named in the README.
package com.google.android.gms.analytics;
import java.util.HashMap;
import java.util.Map;
public class HitBuilders {
  /** public here (the 8.4.0 original is protected, which the app's SponsoredContentExternalTracker cannot name). */
  public static class HitBuilder<T extends HitBuilder> {
    protected final Map<String, String> map = new HashMap<>();
    @SuppressWarnings("unchecked") public T setCustomDimension(int index, String dimension) { map.put("&cd" + index, dimension); return (T) this; }
    @SuppressWarnings("unchecked") public T setCustomMetric(int index, float metric) { map.put("&cm" + index, Float.toString(metric)); return (T) this; }
    public Map<String, String> build() { return new HashMap<>(map); }
  }
  public static class EventBuilder extends HitBuilder<EventBuilder> {
    public EventBuilder() { map.put("&t", "event"); }
    public EventBuilder setCategory(String category) { map.put("&ec", category); return this; }
    public EventBuilder setAction(String action) { map.put("&ea", action); return this; }
    public EventBuilder setLabel(String label) { map.put("&el", label); return this; }
  }
  public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
    public ScreenViewBuilder() { map.put("&t", "screenview"); }
  }
}
