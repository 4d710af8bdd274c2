/*
 * Keeps the logo image view and name text view of one station row so the adapter can fill them
 * without repeated lookups.
 */
package ch.rentevel.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;

import com.facebook.drawee.view.SimpleDraweeView;

class StationViewHolder extends RecyclerView.ViewHolder {

    private SimpleDraweeView image;
    private TextView stationName;

    StationViewHolder(View view) {
        super(view);
        // Lookups happen once per holder, and the inflated layout must contain station_logo and
        // station_name for the getters to return views.
        image = view.findViewById(R.id.station_logo);
        stationName = view.findViewById(R.id.station_name);
    }

    public SimpleDraweeView getImage() {
        return image;
    }

    /**
     * Replaces the held reference only; the view tree itself is not changed.
     */
    public void setImage(SimpleDraweeView image) {
        this.image = image;
    }

    public TextView getStationName() {
        return stationName;
    }

    public void setStationName(TextView stationName) {
        this.stationName = stationName;
    }
}
