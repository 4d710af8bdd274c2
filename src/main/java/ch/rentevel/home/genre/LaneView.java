/*
 * Horizontal lane widget that lists genres. Every constructor runs init, which inflates
 * home_swimlane_view into this layout, finds the title and recycler views, and attaches a
 * GenresAdapter with a horizontal LinearLayoutManager. Adapter item clicks go to the lane's own
 * OnItemClickListener, which is read at click time, so it can be set or replaced after
 * construction; with none set, clicks are dropped. setGenres passes data to the adapter; setTitle
 * fills the title and makes it visible.
 */
package ch.rentevel.home.genre;

import android.content.Context;
import android.os.Build;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.rentevel.R;
import ch.rentevel.genres.entities.Genre;

import java.util.List;

public class LaneView extends LinearLayout {
    private static final String TAG = LaneView.class.getSimpleName();
    private RecyclerView recyclerView;
    private GenresAdapter adapter;
    private TextView titleView;
    private LaneView.OnItemClickListener onItemClickListener;

    public LaneView(Context context) {
        super(context);
        init();
    }

    public LaneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LaneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument LinearLayout constructor only exists from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LaneView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // The title keeps its layout-defined visibility until the first setTitle; nothing here
        // hides it again.
        titleView.setVisibility(View.VISIBLE);
    }

    private void init() {
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // findViewById calls below find them as descendants.
        inflate(getContext(), R.layout.home_swimlane_view, this);
        titleView = (TextView) findViewById(R.id.title_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        adapter = new GenresAdapter();
        // The lambda reads the field on each click instead of capturing a listener, so
        // setOnItemClickListener may be called after init.
        adapter.setOnItemClickListener(genre -> {
            if (LaneView.this.onItemClickListener != null) {
                LaneView.this.onItemClickListener.onClick(genre);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // measuring itself again on data updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    public void setGenres(List<Genre> genres) {
        adapter.setData(genres);
    }

    public void setOnItemClickListener(LaneView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the Genre whose item was clicked in the adapter.
     */
    public interface OnItemClickListener {
        void onClick(Genre genre);
    }

}
