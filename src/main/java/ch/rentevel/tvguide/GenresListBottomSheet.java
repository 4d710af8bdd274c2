/*
 * Bottom-sheet list of genres. Each constructor calls the base class's init with the genre sheet
 * layout, and init hands the shared item list to generateAdapter. The adapter shows one row per
 * genre name. On a row tap it passes the Genre through its own listener to the sheet's
 * onItemSelectedListener, so whatever the caller set with setOnItemSelectedListener receives the
 * genre.
 */
package ch.rentevel.tvguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.genres.Genre;

import java.util.List;

public class GenresListBottomSheet extends ListBottomSheet<Genre> {

  private static final int VIEW_LAYOUT = R.layout.epg_by_genre_bottomsheet;
  private static final int RECYCLER_VIEW_ITEM = R.layout.epg_by_genre_bottomsheet_list_item;

    public GenresListBottomSheet(Context context) {
        super(context);
        init(VIEW_LAYOUT);
    }

    public GenresListBottomSheet(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(VIEW_LAYOUT);
    }

    public GenresListBottomSheet(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(VIEW_LAYOUT);
    }

    @Override
    protected GenresListAdapter generateAdapter(List<Genre> itemList) {
        GenresListAdapter adapter = new GenresListAdapter(itemList);
        // The relay reads onItemSelectedListener when a row is tapped, not when the adapter is
        // made, so a listener set after construction is still used. It must be set before the
        // first tap.
        adapter.setOnItemSelectedListener(new OnItemSelectedListener<Genre>() {
            @Override
            public void onItemSelected(Genre genre) {
                onItemSelectedListener.onItemSelected(genre);
            }
        });
        return adapter;
    }

    private class GenresListAdapter extends ListBottomSheet<Genre>.ListAdapter<GenresListAdapter.GenreViewHolder> {

      GenresListAdapter(List<Genre> itemList) {
        super(itemList);
      }

        @Override
        public GenresListAdapter.GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(RECYCLER_VIEW_ITEM, parent, false);
            return new GenreViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GenreViewHolder holder, int position) {
          // itemList is the list owned by the sheet, so contents changed through setItems or clear
          // appear here after notifyDataSetChanged.
          Genre genre = itemList.get(position);

          holder.genreName.setText(genre.getName());

          // The click goes to the adapter's listener, which generateAdapter sets to the relay
          // above.
          holder.genreName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
              listener.onItemSelected(genre);
            }
          });
        }

      class GenreViewHolder extends RecyclerView.ViewHolder {

        TextView genreName;

        GenreViewHolder(View itemView) {
            super(itemView);
            genreName = (TextView) itemView.findViewById(R.id.genre_name);
        }
      }
    }
}
