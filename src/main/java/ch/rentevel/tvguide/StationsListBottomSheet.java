/*
 * Bottom sheet that lists TV stations. Each constructor inflates the same sheet layout, and the
 * base sheet asks generateAdapter for an adapter over the station list. Each row shows the station
 * name and a light or dark logo, and tapping either one reports that station through the sheet's
 * item-selected listener.
 */
package ch.rentevel.tvguide;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.stations.Station;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class StationsListBottomSheet extends ListBottomSheet<Station> {

    private static final int VIEW_LAYOUT = R.layout.epg_by_station_bottomsheet;
    private static final int RECYCLER_VIEW_ITEM = R.layout.epg_by_station_bottomsheet_list_item;

    public StationsListBottomSheet(Context context) {
        super(context);
        init(VIEW_LAYOUT);
    }

    public StationsListBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(VIEW_LAYOUT);
    }

    public StationsListBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(VIEW_LAYOUT);
    }

    @Override
    protected RecyclerView.Adapter generateAdapter(List<Station> stationList) {
        StationsListAdapter adapter = new StationsListAdapter(stationList);
        adapter.setOnItemSelectedListener(onItemSelectedListener);
        return adapter;
    }

    private class StationsListAdapter extends ListBottomSheet<Station>.ListAdapter<StationsListAdapter.StationViewHolder> {

        public StationsListAdapter(List<Station> stationList) {
            super(stationList);
        }

        @Override
        public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false leaves it to the RecyclerView to attach the row.
            View view = LayoutInflater.from(parent.getContext()).inflate(RECYCLER_VIEW_ITEM, parent, false);
            return new StationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(StationViewHolder holder, int position) {
            final Station station = itemList.get(position);

            // Positions holding null get no name, logo or click handler bound.
            if (station != null) {
                holder.setStation(station);
                // The lambda reads the sheet's onItemSelectedListener field at click time, so a
                // listener set after the adapter was built is the one that gets called.
                holder.setOnItemClickListener(view -> StationsListBottomSheet.this.onItemSelectedListener.onItemSelected(station));
            }
        }

        class StationViewHolder extends RecyclerView.ViewHolder {
            private TextView name;
            private SimpleDraweeView logo;

            public StationViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.station_name);
                logo = itemView.findViewById(R.id.station_logo);
            }

            public void setStation(Station station) {
                setName(station.getName());
                // Asks for the "L" logo path with the "dark" variant in night mode and "light"
                // otherwise; the logo view then loads the parsed URI.
                setLogo(station.getStationLogos().getFullLogoPath("L", RentevelApplication.isNightModeOn() ? "dark" : "light"));
            }

            /**
             * Name and logo share one listener, so a tap on either selects the station.
             */
            public void setOnItemClickListener(View.OnClickListener listener) {
                name.setOnClickListener(listener);
                logo.setOnClickListener(listener);
            }

            private void setName(String _name) {
                name.setText(_name);
            }

            private void setLogo(String url) {
                logo.setImageURI(Uri.parse(url));
            }

        }
    }
}
