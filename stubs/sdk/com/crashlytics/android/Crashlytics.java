// Stand-in for Crashlytics (not served): only the members the app calls. Named in the README.
package com.crashlytics.android;
import com.crashlytics.android.core.CrashlyticsCore;
import io.fabric.sdk.android.Kit;
/** Stand-in: static log/logException/setString and the Builder the app uses. */
public class Crashlytics extends Kit<Void> {
  public static void log(String msg) {}
  public static void logException(Throwable throwable) {}
  public static void setString(String key, String value) {}
  public static class Builder {
    public Builder core(CrashlyticsCore core) { return this; }
    public Crashlytics build() { return new Crashlytics(); }
  }
}
