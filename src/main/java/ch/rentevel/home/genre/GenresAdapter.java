/*
 * Supplies genre cards to a RecyclerView from an in-memory list: add appends a batch and setData
 * replaces the whole list, both redrawing every item. Each bound holder gets the genre for its
 * position and the adapter's current click listener.
 */
package ch.rentevel.home.genre;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.genres.entities.Genre;

import java.util.ArrayList;
import java.util.List;

/* default */ class GenresAdapter extends RecyclerView.Adapter<GenreViewHolder> {
    private List<Genre> genres;
    @Nullable
    private GenresSwimLane.OnItemClickListener onItemClickListener;

    public GenresAdapter() {
        this.genres = new ArrayList<>();
    }

    /**
     * Only holders bound afterwards pick up a new listener; cards already on screen keep the old
     * one until they are rebound.
     */
    public void setOnItemClickListener(@Nullable GenresSwimLane.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public GenreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GenreViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_genre_card_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GenreViewHolder holder, int position) {
        holder.setGenre(genres.get(position));
        holder.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    public void add(List<Genre> genres) {
        this.genres.addAll(genres);
        // notifyDataSetChanged redraws every item even though only the appended tail is new.
        notifyDataSetChanged();
    }

    public void setData(List<Genre> data) {
        // Clearing then adding keeps the same list object; an empty data list leaves the lane with
        // no cards.
        genres.clear();
        genres.addAll(data);
        notifyDataSetChanged();
    }
}
