/*
 * Builds the Cast framework configuration: a media notification with play/pause and stop-casting
 * actions, 30-second skip steps and ProxyActivity as its tap target, wrapped into media options
 * and combined with the Default Media Receiver id. The Cast framework calls getCastOptions when it
 * needs these settings.
 */
package ch.rentevel.player.chromecast;

import android.content.Context;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.ArrayList;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {
    private static final String APPLICATION_ID = "CAST_RECEIVER_APP_ID";
    private static final String APPLICATION_ID_v2 = "CAST_RECEIVER_APP_ID_V2";

    @Override
    public CastOptions getCastOptions(Context context) {
        // Order matters here, because the compat indices below are positions in this list: index 0
        // is toggle playback and index 1 is stop casting. Reordering these adds changes which
        // buttons the compact view shows.
        List<String> buttonActions = new ArrayList<>();
        buttonActions.add(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK);
        buttonActions.add(MediaIntentReceiver.ACTION_STOP_CASTING);

        // Showing "play/pause" and "disconnect" buttons in compat view of controller.
        int[] compatButtonActionIndices = new int[]{0, 1};

        // Tapping the notification opens ProxyActivity, which reads the item now playing on the
        // receiver and routes to the player or to live TV.
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setActions(buttonActions, compatButtonActionIndices)
                .setSkipStepMs(30000) // 30s
                .setTargetActivityClassName(ProxyActivity.class.getName())
                .build();

        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .build();

        return new CastOptions.Builder()
                .setCastMediaOptions(mediaOptions)
                // The custom receiver's id is not known here (APPLICATION_ID_v2 is a placeholder the
                // Cast framework refuses), so the Default Media Receiver plays the stream URL.
                .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context appContext) {
        return null;
    }
}
