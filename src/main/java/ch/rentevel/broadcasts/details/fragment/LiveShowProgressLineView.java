/*
 * Custom FrameLayout that shows how much of a live broadcast has elapsed, in whole minutes, on a
 * progress bar inflated from a layout. Every constructor inflates the layout and looks up the bar,
 * so setBroadcast can be called as soon as the view exists. setBroadcast hides the whole view for
 * a broadcast that is not live and otherwise passes the broadcast's begin and end to
 * initProgressBar.
 */
package ch.rentevel.broadcasts.details.fragment;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class LiveShowProgressLineView extends FrameLayout {

    private ProgressBar broadcastProgress;

    public LiveShowProgressLineView(Context context) {
        super(context);
        init();
    }

    public LiveShowProgressLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveShowProgressLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout's children directly to this view, which is
        // why the progress bar can be found on it next.
        inflate(getContext(), R.layout.broadcast_details_live_progress_line, this);
        broadcastProgress = (ProgressBar) findViewById(R.id.progress_bar);
    }

    public void setBroadcast(Broadcast show) {
        if (!show.isLive()) {
            setVisibility(GONE);
            return;
        }

        initProgressBar(show.getBegin(), show.getEnd());

    }

    public void initProgressBar(Date begin, Date end) {
        // When either bound is missing, the bar's visibility, maximum and progress are left
        // exactly as they were.
        if (end == null || begin == null) {
            return;
        }

        int actualMinutes = (int) DateUtil.elapsedMinutesFromUntil(begin, Calendar.getInstance().getTime());
        // Milliseconds are converted to minutes by integer division, which truncates. Example:
        // begin 20:00 and end 21:30 give a maximum of 90; at 20:45 the current time gives progress
        // 45, so the bar is half full.
        int maxMinutes = (int) ((end.getTime() - begin.getTime()) / 1000 / 60);

        broadcastProgress.setVisibility(VISIBLE);
        broadcastProgress.setMax(maxMinutes);
        broadcastProgress.setProgress(actualMinutes);
    }
}
