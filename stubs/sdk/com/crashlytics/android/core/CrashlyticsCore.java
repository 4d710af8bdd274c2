// Stand-in for Crashlytics (not served): only the members the app calls. Named in the README.
package com.crashlytics.android.core;
import io.fabric.sdk.android.Kit;
public class CrashlyticsCore extends Kit<Void> {
  public static class Builder {
    public Builder disabled(boolean disabled) { return this; }
    public CrashlyticsCore build() { return new CrashlyticsCore(); }
  }
}
