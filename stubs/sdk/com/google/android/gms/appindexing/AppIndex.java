// Stand-in for Google App Indexing (not served): only the members the app calls. Named in the README.
package com.google.android.gms.appindexing;
import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
/**
 * Stand-in. APP_INDEX_API is a real Api for GoogleApiClient.Builder.addApi: its client asks for the
 * indexing service of Play services, which is not on the device here, so connecting fails as it
 * does on a device without them. AppIndexApi answers start/end at once with success.
 */
public final class AppIndex {
  public static final Api<Api.ApiOptions.NoOptions> APP_INDEX_API = new Api<>("AppIndex.API",
      new Api.AbstractClientBuilder<IndexClient, Api.ApiOptions.NoOptions>() {
        @Override
        public IndexClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
          return new IndexClient(context, looper, settings, callbacks, failed);
        }
      }, new Api.ClientKey<IndexClient>());
  public static final AppIndexApi AppIndexApi = new AppIndexApi() {
    @Override
    public com.google.android.gms.common.api.PendingResult<Status> start(GoogleApiClient client, Action action) {
      return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    @Override
    public com.google.android.gms.common.api.PendingResult<Status> end(GoogleApiClient client, Action action) {
      return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
  };
  private AppIndex() {}

  static final class IndexClient extends GmsClient<IInterface> {
    IndexClient(Context context, Looper looper, ClientSettings settings, GoogleApiClient.ConnectionCallbacks callbacks,
        GoogleApiClient.OnConnectionFailedListener failed) {
      super(context, looper, 19, settings, callbacks, failed);
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
      return null;
    }

    @Override
    protected String getServiceDescriptor() {
      return "com.google.android.gms.appdatasearch.internal.ILightweightAppDataSearch";
    }

    @Override
    protected String getStartServiceAction() {
      return "com.google.android.gms.icing.LIGHTWEIGHT_INDEX_SERVICE";
    }
  }
}
