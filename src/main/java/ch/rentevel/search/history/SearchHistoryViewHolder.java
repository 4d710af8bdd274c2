/*
 * Holds one search history row, showing the entry's label and reporting clicks on the whole row to
 * the listener the adapter sets. The click handler captures the entry passed at bind time but
 * reads the listener field only when clicked, so a listener set after binding is still used.
 */
package ch.rentevel.search.history;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;

class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

    private TextView name;
    private SearchHistoryAdapter.OnSearchHistoryClickListener onSearchHistoryClickListener;


    SearchHistoryViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.history_label);
    }

    public void setSearchHistory(SearchHistory searchHistory) {
        name.setText(searchHistory.getLabel());

        // Rebinding replaces the previous handler, so a recycled row reports only its current
        // entry; with no listener set, the click is ignored.
        itemView.setOnClickListener(view -> {
            if (onSearchHistoryClickListener != null) {
                onSearchHistoryClickListener.onClick(searchHistory);
            }
        });
    }

    public void setOnSearchHistoryClickListener(SearchHistoryAdapter.OnSearchHistoryClickListener listener) {
        this.onSearchHistoryClickListener = listener;
    }
}
