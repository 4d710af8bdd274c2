/*
 * A LinearLayout that inflates a title and a RecyclerView of genre cards into itself. Every
 * constructor runs init, which builds one GenresAdapter and routes its clicks through the lane's
 * own listener field, so callers can set or swap the listener at any time. setGenres replaces the
 * lane's content and setTitle shows the title.
 */
package ch.rentevel.home.genre;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.genres.entities.Genre;

import java.util.List;

public class GenresSwimLane extends LinearLayout {
    private static final String TAG = "GenresSwimLane";
    public GenresSwimLane(Context context) {
        super(context);
        init();
    }

    public GenresSwimLane(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public GenresSwimLane(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GenresSwimLane(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setTitle(String title) {
        // Makes the title visible on each call; a lane that never gets setTitle keeps whatever
        // visibility the layout gives the title.
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    private TextView titleView;
    private RecyclerView recyclerView;
    private GenresAdapter adapter;
    @Nullable
    private OnItemClickListener onItemClickListener;

    private void init() {
        // Inflates home_swimlane_view as children of this layout, so the findViewById calls below
        // search those children.
        inflate(getContext(), R.layout.home_swimlane_view, this);
        titleView = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new GenresAdapter();
        // onItemClickListener is read at click time, so a listener set after init is still used,
        // and a null one drops the click.
        adapter.setOnItemClickListener(genre -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(genre);
            }
        });
        // Tells RecyclerView that changes to its items do not change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    public void setGenres(List<Genre> genres) {
        adapter.setData(genres);
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(Genre genre);
    }
}
