// Stand-in for Google App Indexing (not served): only the members the app calls. Named in the README.
package com.google.android.gms.appindexing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
public interface AppIndexApi {
  PendingResult<Status> start(GoogleApiClient client, Action action);
  PendingResult<Status> end(GoogleApiClient client, Action action);
}
