/*
 * Reports to the App Indexing API that the user started or stopped viewing a broadcast, using one
 * shared GoogleApiClient. Opening a broadcast connects the client and starts a view action;
 * closing ends the same action and disconnects the client once the result arrives. The open call
 * must therefore come before the close call, or the client is not connected. Both paths build
 * their action through generateActionView and only log the outcome.
 */
package ch.rentevel.app_indexing;

import android.content.Context;
import android.net.Uri;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.utilities.logging.LogWrapper;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public class AppIndexingManager {

    private static final String TAG = "AppIndexingManager";

    /**
     * Each broadcast's deep link is this base with the broadcast id added as one more path
     * segment.
     */
    private static final Uri BASE_APP_URI = Uri.parse("android-app://ch.rentevel/http/t.rentevel.ch/programm/show/");

    /**
     * Built once per manager with only the App Index API; it is connected in the open path and
     * disconnected in the close path.
     */
    private final GoogleApiClient googleApiClient;

    public AppIndexingManager(Context context) {
        googleApiClient = new GoogleApiClient.Builder(context).addApi(AppIndex.APP_INDEX_API).build();
    }

    public void notifyThatUserOpenedThisBroadcast(final Broadcast broadcast) {
        Action viewAction = generateActionView(broadcast);


        if (viewAction == null) {
            return;
        }
        if (broadcast == null) {
            return;
        }
        googleApiClient.connect();

        // The callback only logs the status; a failed start is not retried.
        PendingResult<Status> result = AppIndex.AppIndexApi.start(googleApiClient, viewAction);
        result.setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                if (status.isSuccess()) {
                    LogWrapper.d(TAG, "App Indexing API: Broadcast " + broadcast.getTitle() + " recording opened successfully.");
                } else {
                    LogWrapper.e(TAG, "App Indexing API: There was an error recording the broadcast view." + status.toString());
                }
            }
        });

    }

    public void notifyThatUserClosedThisBroadcast(final Broadcast broadcast) {
        Action viewAction = generateActionView(broadcast);

        if (viewAction == null) {
            googleApiClient.disconnect();
            return;
        }
        if (broadcast == null) {
            return;
        }

        PendingResult<Status> result = AppIndex.AppIndexApi.end(googleApiClient, viewAction);
        result.setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                if (status.isSuccess()) {
                    LogWrapper.d(TAG, "App Indexing API: Broadcast " + broadcast.getTitle() + " recording closed successfully.");
                } else {
                    LogWrapper.e(TAG, "App Indexing API: There was an error recording the broadcast view." + status.toString());
                }
                // Disconnects inside the callback so the connection stays up until the end request
                // has a result.
                googleApiClient.disconnect();
            }
        });
    }

    private Action generateActionView(Broadcast broadcast) {
        String title = broadcast.getTitle();
        // For id 123 the built URI is the base followed by the segment 123; concatenating the
        // empty string turns the id into text.
        Uri appUri = BASE_APP_URI.buildUpon().appendPath(broadcast.getId() + "").build();
        if (title == null || appUri == null) {
            return null;
        }
        return Action.newAction(Action.TYPE_VIEW, title, appUri);
    }

}
