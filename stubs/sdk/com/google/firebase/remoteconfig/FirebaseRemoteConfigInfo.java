// Stand-in for Firebase Remote Config (the only served version lacks the calls the app makes): only the members the app calls. Named in the README.
package com.google.firebase.remoteconfig;
public interface FirebaseRemoteConfigInfo { FirebaseRemoteConfigSettings getConfigSettings(); }
