/*
 * Holds a header row view for the RecyclerView and has no binding logic of its own.
 */
package ch.rentevel.broadcasts.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
