/*
 * Shows one row per series group, with the station logo, title, optional description and time
 * range, and reports delete presses through an OnDeleteAction callback. replaceData copies the
 * given list into the adapter's own list and redraws all rows, so later changes to the caller's
 * list are not shown until the next replaceData.
 */
package ch.rentevel.pvr.series;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.custom_views.SwipeActionWhiteLoadingButton;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

class SeriesListAdapter extends RecyclerView.Adapter<SeriesListAdapter.SerieGroupViewHolder> {

    private List<SeriesGroup> seriesGroups;
    private SeriesListAdapter.OnDeleteAction onDeleteAction;

    SeriesListAdapter() {
        // Starts empty so getItemCount works before any data arrives.
        seriesGroups = new ArrayList<>();
    }

    void setOnDeleteAction(OnDeleteAction onDeleteAction) {
        this.onDeleteAction = onDeleteAction;
    }

    void replaceData(List<SeriesGroup> seriesGroups) {
        // Clearing and copying keeps the adapter's list separate from the caller's, which lets the
        // presenter edit its cache freely. The argument must not be null.
        this.seriesGroups.clear();
        this.seriesGroups.addAll(seriesGroups);
        notifyDataSetChanged();
    }

    @Override
    public SeriesListAdapter.SerieGroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.pvr_series_list_item, viewGroup, false);
        return new SerieGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SerieGroupViewHolder holder, int position) {
        final SeriesGroup serieGroup = seriesGroups.get(position);

        // The logo URL is requested with the "L" argument and a "dark" or "light" variant chosen
        // by night mode each time the row is bound. The group must have a station with logos.
        Uri logo = Uri.parse(serieGroup.getStation().getStationLogos().getFullLogoPath("L",
                RentevelApplication.isNightModeOn()
                        ? "dark"
                        : "light"));

        holder.stationLogo.setImageURI(logo);
        holder.title.setText(serieGroup.getTitle());

        // Visibility is set in both branches because recycled holders keep the previous row's
        // state; a missing description hides the subtitle.
        if (serieGroup.getDescription() != null) {
            holder.subTitle.setVisibility(View.VISIBLE);
            holder.subTitle.setText(serieGroup.getDescription());
        } else {
            holder.subTitle.setVisibility(View.GONE);
        }

        holder.time.setText(serieGroup.getTimeRange());
        // The listener captures this row's group. A callback must have been set through
        // setOnDeleteAction before any press.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteAction.onDeletePressed(serieGroup);
            }
        });

    }

    @Override
    public int getItemCount() {
        return seriesGroups.size();
    }

    class SerieGroupViewHolder extends RecyclerView.ViewHolder {

        SwipeActionWhiteLoadingButton deleteButton;
        SimpleDraweeView stationLogo;
        TextView title;
        TextView subTitle;
        TextView time;

        SerieGroupViewHolder(View view) {
            super(view);

            stationLogo = view.findViewById(R.id.station_logo);
            title = view.findViewById(R.id.title);
            subTitle = view.findViewById(R.id.sub_title);
            time = view.findViewById(R.id.time);
            deleteButton = view.findViewById(R.id.delete_btn);
        }
    }

    interface OnDeleteAction {
        void onDeletePressed(SeriesGroup itemPressed);
    }
}
