/*
 * Holds one genre card in a RecyclerView: the constructor looks up the logo and name views once,
 * and setGenre fills them and wires the card's click to the listener.
 */
package ch.rentevel.home.genre;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.genres.entities.Genre;

/* default */ class GenreViewHolder extends RecyclerView.ViewHolder {
    @Nullable
    private GenresSwimLane.OnItemClickListener onItemClickListener;
    private ImageView logoView;
    private TextView titleView;

    /* default */ GenreViewHolder(View itemView) {
        super(itemView);
        logoView = itemView.findViewById(R.id.logo);
        titleView = itemView.findViewById(R.id.name);
    }

    public void setOnItemClickListener(@Nullable GenresSwimLane.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setGenre(Genre genre) {
        final int logo = genre.getLogo(itemView.getContext());
        // A logo id of 0 counts as missing and is replaced with the default genre icon.
        final int logoResId = (logo == 0) ? R.drawable.genre_icon_default : logo;
        logoView.setImageResource(logoResId);
        titleView.setText(genre.getName());

        // The listener field is read when the click happens, so a listener set after setGenre
        // still receives it; with a null listener the click does nothing.
        itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(genre);
            }
        });
    }
}
