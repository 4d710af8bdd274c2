// Stand-in for Google App Indexing (not served): only the members the app calls. Named in the README.
package com.google.android.gms.appindexing;
import com.google.android.gms.common.api.Api;
/** Stand-in. APP_INDEX_API must be a real Api object for GoogleApiClient.Builder.addApi; a test build can fill it with a dummy client builder, or leave it null if AppIndexingManager is not exercised. */
public final class AppIndex {
  public static final Api<Api.ApiOptions.NoOptions> APP_INDEX_API = null;
  public static final AppIndexApi AppIndexApi = null;
  private AppIndex() {}
}
