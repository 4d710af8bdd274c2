// Stand-in for Firebase Remote Config (the only served version lacks the calls the app makes): only the members the app calls. Named in the README.
package com.google.firebase.remoteconfig;
public class FirebaseRemoteConfigSettings {
  private final boolean developerModeEnabled;
  private FirebaseRemoteConfigSettings(boolean d) { developerModeEnabled = d; }
  public boolean isDeveloperModeEnabled() { return developerModeEnabled; }
  public static class Builder {
    private boolean dev;
    public Builder setDeveloperModeEnabled(boolean enabled) { dev = enabled; return this; }
    public FirebaseRemoteConfigSettings build() { return new FirebaseRemoteConfigSettings(dev); }
  }
}
