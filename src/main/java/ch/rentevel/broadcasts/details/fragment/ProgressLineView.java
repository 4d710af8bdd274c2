/*
 * Shows how far a live broadcast has progressed as a horizontal bar. Construction inflates the
 * layout and sets a night or day progress drawable. setBroadcast hides the whole view for
 * broadcasts that are not live and otherwise passes begin and end to initProgressBar, which swaps
 * in the EPG drawable and sets the bar's maximum and progress in minutes.
 */
package ch.rentevel.broadcasts.details.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class ProgressLineView extends FrameLayout {

    private ProgressBar broadcastProgress;

    public ProgressLineView(Context context) {
        super(context);
        init();
    }

    public ProgressLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.broadcast_details_live_progress_line, this);

        broadcastProgress = findViewById(R.id.progress_bar);
        if (RentevelApplication.isNightModeOn) {
            broadcastProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.custom_progressbar_dark));
        } else {
            broadcastProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.custom_progressbar));
        }
    }


    public void setBroadcast(@NonNull Broadcast broadcast) {
        // Non-live broadcasts hide the whole view; the bar itself is not touched.
        if (!broadcast.isLive()) {
            setVisibility(GONE);
            return;
        }
        initProgressBar(broadcast.getBegin(), broadcast.getEnd());
    }


    /**
     * Missing begin or end returns early and leaves the bar as it was.
     */
    public void initProgressBar(Date begin, Date end) {
        if (end == null || begin == null) return;

        Date now = Calendar.getInstance().getTime();
        // Progress is the minute count DateUtil returns between begin and now, cast to int to fit
        // the ProgressBar.
        int fromBegin = (int) DateUtil.elapsedMinutesFromUntil(begin, now);
        // Duration in whole minutes, truncated; for example begin 20:00 and end 21:30 give 90, so
        // a progress of 45 fills half the bar.
        int broadcastDuration = (int) (((end.getTime() - begin.getTime()) / 1000) / 60);

        // Replaces the drawable set in init with the EPG style for the current night mode.
        if (RentevelApplication.isNightModeOn) {
            broadcastProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.epg_progress_bar_dark));
        } else {
            broadcastProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.epg_progress_bar));
        }

        broadcastProgress.setVisibility(VISIBLE);
        broadcastProgress.setMax(broadcastDuration);
        broadcastProgress.setProgress(fromBegin);
    }



}
