/*
 * Holds one recycler row, finds its BroadcastCardView by the card id, forwards binding and
 * unbinding to it and records the bound broadcast's id.
 */
package ch.rentevel.home.broadcastcard;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;

class BroadcastViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "BroadcastViewHolder";

    private BroadcastCardView cardView;
    public int id = 0;

    public BroadcastViewHolder(View itemView) {
        super(itemView);
        cardView = itemView.findViewById(R.id.card);
    }

    void setBroadcast(Broadcast broadcast, FragmentActivity activity) {
        // Narrowed to int, so an id outside the int range keeps only its lower 32 bits.
        id = (int) broadcast.getId();
        cardView.setBroadcast(broadcast, activity);
    }

    public CardView getCardView() {
        return cardView;
    }

    public void unbind() {
        cardView.unbind();
    }
}
