// Stand-in for firebase-iid's FirebaseInstanceIdService (gone from every served version): only the members the app calls. Named in the README.
package com.google.firebase.iid;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
/** Stand-in for the class removed from firebase-iid before any served version. */
public class FirebaseInstanceIdService extends Service {
  public void onTokenRefresh() {}
  @Override public IBinder onBind(Intent intent) { return null; }
}
