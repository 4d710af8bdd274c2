/*
 * Shows stations as a list of rows, each with a round letter badge and the station name, and
 * routes a tap on a row to Mvp.Presenter.onStationClick. StationsLaneView creates it with an empty
 * list and calls add as pages arrive. Each add appends and redraws the whole list.
 */
package ch.rentevel.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.stations.entities.Station;

import com.amulyakhare.textdrawable.TextDrawable;

import java.util.List;

class StationsAdapter extends RecyclerView.Adapter<StationViewHolder> {

    private Context context;
    private List<Station> items;
    private Mvp.Presenter presenter;

    StationsAdapter(Context context, List<Station> items, Mvp.Presenter presenter) {
        this.context = context;
        this.items = items;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    public void add(List<Station> items) {
        // Appends to the list given at construction, so that list must be mutable and non-null.
        // notifyDataSetChanged rebinds every row, not only the new range.
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.person_view_item, parent, false);

        return new StationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull StationViewHolder holder, int position) {
        final Station station = items.get(position);
        // The badge shows the first character of the name in brand blue on a light gray circle, so
        // a station named "Radio One" gets "R". The name must be non-empty.
        TextDrawable drawable = TextDrawable.builder().beginConfig()
                .textColor(context.getResources().getColor(R.color.blue_brand)).endConfig()
                .buildRound(station.name.substring(0, 1), context.getResources().getColor(R.color.gray_very_light));
        holder.getImage().setImageDrawable(drawable);
        // Spaces become line breaks so each word sits on its own line; for example, "Radio One"
        // shows as "Radio" above "One".
        holder.getStationName().setText(station.name.replace(" ", "\n"));
        // The listener captures the station for this position and is replaced on every rebind, so
        // a recycled row always reports its current station.
        holder.itemView.setOnClickListener(view -> presenter.onStationClick(station));
    }
}
