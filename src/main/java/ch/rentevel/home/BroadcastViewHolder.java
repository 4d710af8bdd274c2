/*
 * Holds one lane item view, which must contain a BroadcastCardView with id card, and forwards each
 * bind, the broadcast plus the host activity, straight to that card.
 */
package ch.rentevel.home;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;

class BroadcastViewHolder extends RecyclerView.ViewHolder {
    private BroadcastCardView cardView;

    public BroadcastViewHolder(View itemView) {
        super(itemView);
        cardView = itemView.findViewById(R.id.card);
    }

    void setBroadcast(Broadcast show, FragmentActivity activity) {
        cardView.setBroadcast(show, activity);
    }
}
