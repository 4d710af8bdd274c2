/*
 * Turns download events into system notifications. subscribeTo listens to the facade's event
 * stream on the io scheduler. A finished event posts one notification per broadcast that opens its
 * details; a failed event posts a single shared failure notification that opens the recordings
 * screen; any other event is ignored. A stream error goes to the logging action and ends the
 * subscription.
 */
package ch.rentevel.pvr.downloads;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import ch.rentevel.R;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.rx.RxLogExceptionAction;
import ch.rentevel.pvr.RecordingsActivity;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class NotificationsController {

    private static final String TAG = "NotificationsController";
    /**
     * Every failure notification uses this id, so a newer failure replaces the previous one
     * instead of adding another.
     */
    private static final int NOTIFICATION_ID = 10000124;

    private NotificationManager notificationManager;
    private Context context;

    NotificationsController(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Each call adds another subscription that handles every event again.
     */
    void subscribeTo(DownloadsFacade facade) {
        facade
                .getDownloadEventsStream()
                .observeOn(Schedulers.io())
                .subscribe(new RxFireNotification(), new RxLogExceptionAction(TAG, "fireNotificationForRecordingDownloadFinished"));
    }

    private class RxFireNotification implements Consumer<FileDownloadEvent> {
        @Override
        public void accept(FileDownloadEvent fileDownloadEvent) throws Exception {
            // The two checks are independent, and an event matching neither is dropped.
            if (fileDownloadEvent instanceof FileTransferFinishedEvent) {
                fireNotificationForRecordingDownloadFinished(fileDownloadEvent);
            }
            if (fileDownloadEvent instanceof FileTransferFailedEvent) {
                fireNotificationForRecordingDownloadFailed((FileTransferFailedEvent) fileDownloadEvent);
            }
        }

        private void fireNotificationForRecordingDownloadFinished(FileDownloadEvent fileDownloadEvent) {
            LogWrapper.d(TAG, "fireNotificationForRecordingDownloadFinished");

            // Fire notification
            Broadcast broadcast = fileDownloadEvent.getBroadcast();
            Intent notificationIntent = BroadcastDetailsActivity.createDownloadIntent(context, broadcast);
            // SINGLE_TOP reuses the details activity when it is already on top and delivers the
            // intent to it.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code is the broadcast id, as the notification id, so each notification keeps
            // its own broadcast; FLAG_UPDATE_CURRENT replaces a repeat's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) broadcast.getId(),
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            int smallIcon = R.drawable.pvr_notification_download_ok;

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(smallIcon)
                    .setContentTitle(broadcast.getTitle())
                    .setContentText(context.getString(R.string.download_notification_finished_text, broadcast.getTitle()))
                    .setOngoing(false)
                    .setAutoCancel(true);
            builder.setContentIntent(pendingIntent);
            // The broadcast id cast to int is the notification id, so a second finish for the same
            // broadcast replaces its notification; ids that match in their low 32 bits share one.
            notificationManager.notify((int) broadcast.getId(), builder.build());
        }

        private void fireNotificationForRecordingDownloadFailed(FileTransferFailedEvent event) {
            LogWrapper.d(TAG, "fireNotificationForRecordingDownloadFailed");
            // The broadcast title is followed directly by the failure suffix string, with no
            // separator added here.
            String title = event.getBroadcast().getTitle() + context.getString(R.string.download_notif_failed_title);
            String message = getMessage(event);
            notificationManager.notify(NOTIFICATION_ID, createFailNotification(title, message));
        }

        private String getMessage(FileTransferFailedEvent event) {
            String message;
            // Outside the SecurityException case, the reason goes to getString as a resource id,
            // so it must name an existing string or getString throws Resources.NotFoundException.
            if (event.getException() != null
                    && event.getException() instanceof SecurityException) {
                message = context.getString(R.string.download_notif_failed_sd_card_not_supported_by_os);
            } else {
                message = context.getString(event.getReason());
            }
            return message;
        }

        private Notification createFailNotification(String title, String text) {
            Intent notificationIntent = new Intent(context, RecordingsActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every failure notification share one
            // pending intent to the recordings screen.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.pvr_notification_download_failed)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            return builder.build();
        }
    }
}
