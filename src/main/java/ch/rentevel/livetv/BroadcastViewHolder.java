/*
 * Holds the views of one live-broadcast row and fills them from a Broadcast. Colours and drawables
 * are chosen once in the constructor from the night-mode flag. bindBroadcast recomputes everything
 * that depends on the broadcast and on the current clock. The static time helpers treat
 * getDuration as seconds and getBegin as the start instant, and both the remaining-time label and
 * the progress bar use them.
 */
package ch.rentevel.livetv;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;

class BroadcastViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "BroadcastViewHolder";

    private final TextView title;
    private final TextView remaining;
    private final TextView genre;
    private final ProgressBar broadcastProgressBar;
    private final SimpleDraweeView stationLogo;
    private final ImageView dualAudio;
    private final ImageView hasCaption;
    private final ImageView infoButton;

    BroadcastViewHolder(View itemView) {
        super(itemView);

        stationLogo = itemView.findViewById(R.id.broadcast_station_logo);
        remaining = itemView.findViewById(R.id.remaining);
        title = itemView.findViewById(R.id.broadcast_title);
        genre = itemView.findViewById(R.id.broadcast_genre);
        broadcastProgressBar = itemView.findViewById(R.id.broadcast_progress_bar);
        dualAudio = itemView.findViewById(R.id.is_dual_audio);
        hasCaption = itemView.findViewById(R.id.has_caption);
        infoButton = itemView.findViewById(R.id.info_btn);
        setMode(itemView);
    }

    /**
     * Night mode is read only here, so a holder created before the mode changes keeps its old
     * colours until it is recreated.
     */
    private void setMode(View itemView) {
        if (RentevelApplication.isNightModeOn) {
            title.setTextColor(Color.WHITE);
            remaining.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray_medium));
            genre.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray_medium));
            infoButton.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.info_dark));
            broadcastProgressBar.setProgressDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.live_progress_bar_dark));
        } else {
            title.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray_dark));
            remaining.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray_dark));
            genre.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray_dark));
            infoButton.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.info));
            broadcastProgressBar.setProgressDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.live_progress_bar));

        }

    }

    /**
     * The broadcast must be non-null: setTitle dereferences it first, so the null checks in the
     * audio and caption setters are never reached with null.
     */
    void bindBroadcast(Broadcast broadcast) {
        setTitle(broadcast);
        setStationLogo(broadcast);
        setGenre(broadcast);
        setRemainingTime(broadcast);
        setProgressBar(broadcast);
        setDualAudio(broadcast);
        setHasCaption(broadcast);
    }

    private void setDualAudio(Broadcast broadcast) {
        if (broadcast != null && broadcast.isDualAudio()) {
            dualAudio.setVisibility(View.VISIBLE);
        } else {
            dualAudio.setVisibility(View.GONE);
        }

    }

    private void setHasCaption(Broadcast broadcast) {
        if (broadcast != null && broadcast.hasCaption()) {
            hasCaption.setVisibility(View.VISIBLE);
        } else {
            hasCaption.setVisibility(View.GONE);
        }
    }

    private void setRemainingTime(Broadcast broadcast) {
        long remainingTimeInMinutes = getRemainingTimeInMinutes(broadcast, new Date());
        long remainingTimeSeconds = getRemainingTimeInSeconds(broadcast, new Date());

        // The label hides when either value is exactly -1. Any other negative minute count,
        // meaning the broadcast has run past its end, is shown as 0. Example: a duration of 3600 s
        // with a begin 20 minutes ago gives 40 minutes and 2400 seconds, so the label reads 40.
        if (remainingTimeInMinutes != -1 && remainingTimeSeconds != -1) {
            long shownRemainingMinutes = (remainingTimeInMinutes < 0) ? 0 : remainingTimeInMinutes;
            remaining.setVisibility(View.VISIBLE);
            remaining.setText(itemView.getContext().getString(R.string.live_tv_remaining_time_minutes, shownRemainingMinutes));
        } else {
            remaining.setVisibility(View.GONE);
        }
    }

    static long getCurrentProgressInMinutes(Broadcast broadcast, Date currentTime) {
        long currentTimeInMs = currentTime.getTime();
        long beginTimeInMs = broadcast.getBegin().getTime();
        // Integer division truncates toward zero: 150000 ms since begin gives 2 minutes, and a
        // begin still in the future gives zero or a negative value.
        return (currentTimeInMs - beginTimeInMs) / (60 * 1000);
    }

    static long getRemainingTimeInMinutes(Broadcast broadcast, Date currentTime) {
        // Both terms are whole minutes: a duration of 5430 s gives 90, so after 30 minutes the
        // result is 60.
        return broadcast.getDuration() / 60 - getCurrentProgressInMinutes(broadcast, currentTime);
    }

    static long getRemainingTimeInSeconds(Broadcast broadcast, Date currentTime) {
        // Elapsed time is first cut to whole minutes, so the result moves in steps of 60 seconds.
        return broadcast.getDuration() - getCurrentProgressInMinutes(broadcast, currentTime) * 60;
    }

    private void setProgressBar(Broadcast broadcast) {
        Date currentTime = new Date();
        float durationInMins = (float) broadcast.getDuration() / 60;
        float currentProgressInMins = getCurrentProgressInMinutes(broadcast, currentTime);
        // Example: a duration of 3600 s gives 60.0 minutes, so 15 minutes in yields 25. A zero
        // duration makes the float division infinite or NaN, which the int cast turns into
        // Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
        float progress = (currentProgressInMins / durationInMins) * 100;
        broadcastProgressBar.setProgress((int) progress);
    }

    private void setGenre(Broadcast broadcast) {
        // Without a country the whole line is hidden, even when a year is known. Otherwise it
        // reads the country, then a bullet and the year if a year is present.
        if (broadcast.getCountry() == null) {
            genre.setVisibility(View.GONE);
        } else {
            StringBuilder builder = new StringBuilder();
            boolean hasDot = false;

            if (broadcast.getCountry() != null) {
                builder.append(broadcast.getCountry());
                hasDot = true;
            }
            if (broadcast.getYear() != null) {
                if (hasDot) {
                    builder.append(" \u2022 ");
                }
                builder.append(broadcast.getYear());
            }
            genre.setText(builder.toString());
            genre.setVisibility(View.VISIBLE);

        }
    }

    private void setStationLogo(Broadcast broadcast) {
        if (broadcast.getStation() == null) {
            stationLogo.setImageURI("");
        } else {
            // The XL logo is requested in its dark or light variant to match night mode.
            stationLogo.setImageURI(Uri.parse(broadcast.getStation().getStationLogos().getFullLogoPath("XL", RentevelApplication.isNightModeOn() ? "dark" : "light")));
        }
    }

    private void setTitle(Broadcast broadcast) {
        title.setText(broadcast.getTitle());
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.itemView.setOnClickListener(clickListener);
    }

    void setInfoButtonClickListener(View.OnClickListener clickListener) {
        // Only the info button gets this listener; the row-wide listener is set through
        // setOnClickListener.
        itemView.findViewById(R.id.info_btn).setOnClickListener(clickListener);
    }
}
