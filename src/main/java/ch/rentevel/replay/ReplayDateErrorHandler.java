/*
 * An error dialog with an empty title that shows the current user's replay date and finishes the
 * activity when confirmed. The message is built once, in the constructor, with the date as
 * day.month.year and the time on a 24-hour clock.
 */
package ch.rentevel.replay;

import android.content.Context;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReplayDateErrorHandler extends DialogErrorHandler {

    public ReplayDateErrorHandler(Context context) {
        super("", getMessage(context), true);
    }

    private static String getMessage(Context context) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());

        // Throws ClassCastException if the application is not a RentevelApplication.
        RentevelApplication application = ((RentevelApplication) context.getApplicationContext());
        Date replayDate = application.getApplicationComponent().getUserContainer().getCurrentUser().getReplay();
        // A null replay date leaves both parts empty in the message instead of failing.
        String date = "", time = "";
        if (replayDate != null) {
            date = dateFormatter.format(replayDate);
            time = timeFormatter.format(replayDate);
        }
        return context.getString(R.string.format_alert_message_for_replay_date, date, time);
    }
}
