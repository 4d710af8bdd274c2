/*
 * Firebase calls onTokenRefresh when the instance ID token changes; the handler reads the current
 * token from FirebaseInstanceId and only writes it to the debug log.
 */
package ch.rentevel.notifications;

import ch.rentevel.utilities.logging.LogWrapper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class RentevelInstanceIdService extends FirebaseInstanceIdService {
    private static final String TAG = RentevelInstanceIdService.class.getName();

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        LogWrapper.d(TAG, "Refreshed token: " + refreshedToken);
    }
}
