/*
 * Feeds station cards to a RecyclerView from a list the adapter owns. Each row is inflated from
 * the station card layout, bound to the station at its position, and given the shared click
 * listener. add appends and setData replaces the contents, and both are followed by a full redraw.
 */
package ch.rentevel.home.station;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.stations.entities.Station;

import java.util.ArrayList;
import java.util.List;

public class StationsAdapter extends RecyclerView.Adapter<StationViewHolder> {

    private List<Station> stations;
    /**
     * Passed to each holder on bind, so a new listener reaches a row only when that row is bound
     * again.
     */
    private StationsSwimLane.OnItemClickListener onItemClickListener;

    StationsAdapter() {
        stations = new ArrayList<>();
    }

    public void setOnItemClickListener(StationsSwimLane.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public StationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_station_card_view, parent, false);
        return new StationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StationViewHolder holder, int position) {
        holder.setStation(stations.get(position));
        // Set after setStation, which works because the holder reads its listener only when
        // tapped.
        holder.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    public void add(List<Station> stations) {
        this.stations.addAll(stations);
        notifyDataSetChanged();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list don't
     * show. Like add, it redraws the whole list.
     */
    public void setData(List<Station> stations) {
        this.stations.clear();
        this.stations.addAll(stations);
        notifyDataSetChanged();
    }
}
