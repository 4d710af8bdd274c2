/*
 * Backs a RecyclerView list of search history entries kept in memory and forwards row clicks to
 * one shared listener. Entries are only ever added at the front or cleared all at once, and each
 * change triggers a full rebind through notifyDataSetChanged. Every bind hands the current
 * listener to the view holder, so a listener set later reaches a row only once that row is bound
 * again.
 */
package ch.rentevel.search.history;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryViewHolder> {


    private List<SearchHistory> items = new ArrayList<>();
    private OnSearchHistoryClickListener onSearchHistoryClickListener;


    public interface OnSearchHistoryClickListener {
        void onClick(SearchHistory searchHistory);
    }

    public void setOnSearchHistoryClickListener(OnSearchHistoryClickListener listener) {
        onSearchHistoryClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Inserting at index 0 shifts every existing entry down one position; nothing here checks for
     * duplicates, so callers can use contains first.
     */
    public void addItemToFirstPosition(SearchHistory item) {
        items.add(0, item);
        notifyDataSetChanged();
    }

    public void removeAllItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHistoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_history_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, int position) {
        // Binding follows list order, so position 0 is always the most recently added entry.
        holder.setSearchHistory(items.get(position));
        holder.setOnSearchHistoryClickListener(onSearchHistoryClickListener);
    }

    /**
     * Uses SearchHistory's equals, so whether two entries with the same label count as equal
     * depends on that class.
     */
    public boolean contains(SearchHistory searchHistory) {
        return items.contains(searchHistory);
    }
}
