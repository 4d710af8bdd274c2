/*
 * Binds one station card: it shows the station's large light logo, hides the name text, and
 * forwards taps on the card to a listener along with the bound station.
 */
package ch.rentevel.home.station;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.stations.entities.Station;
import ch.rentevel.stations.entities.StationLogos;

import com.facebook.drawee.view.SimpleDraweeView;

class StationViewHolder extends RecyclerView.ViewHolder {

    private TextView nameView;
    private SimpleDraweeView logoView;
    private StationsSwimLane.OnItemClickListener onItemClickListener;

    StationViewHolder(View itemView) {
        super(itemView);
        logoView = itemView.findViewById(R.id.logo);
        nameView = itemView.findViewById(R.id.name);
    }

    public void setOnItemClickListener(StationsSwimLane.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setStation(Station station) {
        nameView.setText(station.getName());
        logoView.setImageURI(Uri.parse(station.getStationLogos().getFullLogoPath(StationLogos.SIZE_L, StationLogos.TYPE_LIGHT)));
        // The text is set but hidden, so only the logo is visible on the card.
        nameView.setVisibility(View.GONE);

        // The listener field is read when the card is tapped, not when it is bound. A listener set
        // after setStation, as the adapter does, still receives the tap, and with no listener set
        // a tap does nothing.
        itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(station);
            }
        });
    }
}
