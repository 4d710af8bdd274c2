/*
 * Receives Firebase Cloud Messaging data messages and shows each one as a system notification.
 * Tapping it reopens the app at SplashScreenActivity with the message fields as extras.
 * onMessageReceived copies the notification title and body plus the data keys into a Bundle and
 * passes it to sendNotification. That method builds the PendingIntent, registers the notification
 * channel and posts the notification. FirebaseNotificationHandler reads the same key constants, so
 * both sides depend on identical names.
 */
package ch.rentevel.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import ch.rentevel.R;
import ch.rentevel.splash.SplashScreenActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class PushMessagingService extends FirebaseMessagingService {

    public static final String CHANNEL_ID = "rentevel_default_channel";

    /**
     * Values expected in click_action; FirebaseNotificationHandler dispatches on these three.
     */
    public static final String NOTIFICATION_TYPE_INFO_WEB = "INFO_WEB";
    public static final String NOTIFICATION_TYPE_BROADCAST_DETAILS = "BROADCAST_DETAILS";
    public static final String NOTIFICATION_TYPE_BROADCAST_PLAY = "BROADCAST_PLAY";

    public static final String MESSAGE_TITLE = "message_title";
    public static final String MESSAGE_BODY = "message_body";
    public static final String CLICK_ACTION = "click_action";

    // Binding parameters for additional data in notification
    public static final String CONTENT = "content";
    public static final String META_CONTENT = "meta_content";
    public static final String PLAYABLE_TYPE = "playable_item_type";
    public static final String TRACKING_VALUE = "tracking_value";

    public static final int NOTIFICATION_REQUEST_CODE = 0;

    /**
     * A fixed id means each new push replaces the one still shown instead of stacking beside it.
     */
    static final int NOTIFICATION_ID = 0;

    private static final String TAG = PushMessagingService.class.getSimpleName();

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage != null) {

            // Check if message contains a data payload.
            if (!remoteMessage.getData().isEmpty()) {
                // Title and body stay empty when the message has no notification part. When it has
                // one, its values are taken as they are, which may be null.
                String notificationTitle = "";
                String notificationBody = "";

                // Check for "notification" object -> title & body / set to default values otherwise
                Map<String, String> data = remoteMessage.getData();
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                if (notification != null) {
                    notificationTitle = notification.getTitle();
                    notificationBody = notification.getBody();
                }

                // Absent data keys give null and are stored as null extras.
                String action = data.get(CLICK_ACTION);
                String content = data.get(CONTENT);
                String metaContent = data.get(META_CONTENT);
                String playableType = data.get(PLAYABLE_TYPE);
                String trackingValue = data.get(TRACKING_VALUE);

                Bundle notificationBundle = new Bundle();
                notificationBundle.putString(MESSAGE_TITLE, notificationTitle);
                notificationBundle.putString(MESSAGE_BODY, notificationBody);
                notificationBundle.putString(CLICK_ACTION, action);
                notificationBundle.putString(CONTENT, content);
                notificationBundle.putString(META_CONTENT, metaContent);
                notificationBundle.putString(PLAYABLE_TYPE, playableType);
                notificationBundle.putString(TRACKING_VALUE, trackingValue);

                sendNotification(notificationBundle);
            }
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    void sendNotification(Bundle bundle) {
        // Reads the same keys onMessageReceived wrote; tracking_value is copied straight across
        // below.
        String messageTitle = bundle.getString(MESSAGE_TITLE);
        String messageBody = bundle.getString(MESSAGE_BODY);
        String action = bundle.getString(CLICK_ACTION);
        String dataContent = bundle.getString(CONTENT);
        String dataMetaContent = bundle.getString(META_CONTENT);
        String playableType = bundle.getString(PLAYABLE_TYPE);

        Intent intent = new Intent(this, SplashScreenActivity.class);
        // PendingIntent matching ignores extras but compares the action. A time-based action
        // therefore keeps each notification's PendingIntent distinct, instead of reusing an
        // earlier one with the same request code and its old extras.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        intent.putExtra(MESSAGE_TITLE, messageTitle);
        intent.putExtra(MESSAGE_BODY, messageBody);
        intent.putExtra(CLICK_ACTION, action);
        intent.putExtra(CONTENT, dataContent);
        intent.putExtra(META_CONTENT, dataMetaContent);
        intent.putExtra(PLAYABLE_TYPE, playableType);
        intent.putExtra(TRACKING_VALUE, bundle.getString(TRACKING_VALUE));

        // CLEAR_TOP brings an existing SplashScreenActivity forward and removes the activities
        // above it in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_REQUEST_CODE, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        // getSystemService may return null, in which case nothing is posted.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // From Android 8.0 a notification needs a registered channel. Creating one whose id
            // already exists does not add a second, so repeating it per message keeps a single
            // channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                        getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        }
    }
}
