/*
 * Feeds a RecyclerView with alert rows. It keeps its own list of alerts, inflates one row layout
 * per holder, hands each alert to AlertViewHolder for display and reports row taps to an optional
 * listener.
 */
package ch.rentevel.user.alerts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;

import java.util.ArrayList;
import java.util.List;

class Adapter extends RecyclerView.Adapter<AlertViewHolder> {

    /**
     * setData copies into this list instead of keeping the caller's, so later changes to the
     * caller's list don't reach the adapter.
     */
    private List<Alert> data = new ArrayList<>();
    private AlertsListView.OnAlertClickListener onClickListener;

    public Adapter() {
    }

    @Override
    public AlertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlertViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_alerts_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AlertViewHolder holder, int position) {
        holder.setData(data.get(position));
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, taps on a row do nothing.
            if (onClickListener != null) {
                onClickListener.onAlertClick(data.get(position));
            }
        });
    }

    public void setOnClickListener(AlertsListView.OnAlertClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<Alert> alerts) {
        data.clear();
        data.addAll(alerts);
        // Every row is redrawn, since the whole list may have changed.
        notifyDataSetChanged();
    }
}
