/*
 * A titled panel that shows a horizontally scrolling list whose items come from a
 * HorizontalGalleryAdapter. init inflates the layout, puts a horizontal LinearLayoutManager on the
 * RecyclerView and colors the panel, title and list for night or day mode. The owner then calls
 * setTitle and setAdapter to fill it.
 */
package ch.rentevel.custom_views.horizontal_gallery;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;

public class HorizontalGalleryView extends LinearLayout {

    private HorizontalGalleryAdapter adapter;
    private RecyclerView recyclerView;
    private TextView title;

    public HorizontalGalleryView(Context context) {
        super(context);
        init();
    }

    public HorizontalGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.horizontal_gallery_view, this);
        title = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManagaer);
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // it can skip relaying itself out on item updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        setMode(recyclerView);
    }

    /**
     * Reads the global night-mode flag once, at construction; changing the flag later does not
     * recolor a view that already exists. The panel, title and list get the same background so
     * they appear as one surface.
     */
    private void setMode(RecyclerView rv) {
        if (RentevelApplication.isNightModeOn) {
            this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
            title.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
            rv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
            title.setTextColor(Color.WHITE);
        } else {
            this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_very_light));
            title.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_very_light));
            rv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_very_light));
            title.setTextColor(Color.BLACK);
        }
    }

    public void setTitle(String titleVal) {
        title.setText(titleVal);
    }

    /**
     * Keeps the adapter and hands it to the RecyclerView; a second call replaces the earlier
     * adapter.
     */
    public void setAdapter(HorizontalGalleryAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }
}
