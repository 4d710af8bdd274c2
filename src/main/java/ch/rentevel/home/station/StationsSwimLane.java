/*
 * A layout that shows a title and a RecyclerView of station cards and reports which station was
 * tapped. Every constructor ends in init, which inflates the lane layout into this view, finds the
 * title and list, and wires a StationsAdapter. The adapter's click callback forwards to the lane's
 * own listener. Callers then set the title, the stations and the listener in any order.
 */
package ch.rentevel.home.station;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.stations.entities.Station;

import java.util.List;

public class StationsSwimLane extends LinearLayout {

    private static final String TAG = "StationsSwimLane";

    private TextView titleView;
    private RecyclerView recyclerView;
    private StationsAdapter adapter;
    private OnItemClickListener onItemClickListener;

    public StationsSwimLane(Context context) {
        super(context);
        init();
    }

    public StationsSwimLane(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StationsSwimLane(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StationsSwimLane(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Calling this is what shows the title; a lane that never gets one leaves the title view as
     * the layout defines it.
     */
    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
    }

    private void init() {
        inflate(getContext(), R.layout.home_swimlane_view, this);
        titleView = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new StationsAdapter();
        // The lane's listener is looked up on each tap, so setOnItemClickListener may be called
        // before or after the stations are set. With none set, taps are ignored.
        adapter.setOnItemClickListener(station -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(station);
            }
        });
        // Tells RecyclerView that changes to its contents do not change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Passes straight to the adapter's setData, which redraws the list.
     */
    public void setStations(List<Station> stations) {
        adapter.setData(stations);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(Station station);
    }
}
