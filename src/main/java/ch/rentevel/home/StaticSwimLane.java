/*
 * Shows items of any type in a horizontal RecyclerView under an optional title. init inflates the
 * shared swimlane layout and wires the nested ArrayAdapter, whose item clicks are forwarded to the
 * lane's listener. setStations replaces the adapter's whole content, and each bound holder
 * receives its item through setObject, which SimpleViewHolder subclasses implement.
 */
package ch.rentevel.home;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.home.genre.GenresSwimLane;

import java.util.ArrayList;
import java.util.List;

public class StaticSwimLane<T> extends LinearLayout {

    private static final String TAG = GenresSwimLane.class.getSimpleName();

    private RecyclerView recyclerView;
    private ArrayAdapter<T> adapter;
    private OnItemClickListener<T> onItemClickListener;
    private TextView titleView;

    public StaticSwimLane(Context context) {
        super(context);
        init();
    }

    public StaticSwimLane(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StaticSwimLane(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StaticSwimLane(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Showing the title is tied to setting it, so a lane that never gets a title keeps whatever
     * visibility the layout gives the title view.
     */
    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
    }

    private void init() {
        // Inflating with this as root attaches the layout's views to the lane, so the lookups
        // below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.home_swimlane_view, this);
        titleView = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new ArrayAdapter<>();
        // The lambda reads the lane's listener field at click time, so a listener set after init
        // still receives clicks.
        adapter.setOnItemClickListener(t -> onItemClickListener.onClick(t));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size tells the RecyclerView that content changes do not alter its own dimensions,
        // sparing a relayout of the lane on each update.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces all items; an empty list empties the lane.
     */
    public void setStations(List<T> data) {
        adapter.setData(data);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class ArrayAdapter<M> extends RecyclerView.Adapter<SimpleViewHolder<M>> {

        /**
         * Owned by the adapter: callers' lists are copied into it and never kept.
         */
        private List<M> data = new ArrayList<>();
        private OnItemClickListener<M> onItemClickListener;

        @NonNull
        @Override
        public SimpleViewHolder<M> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull SimpleViewHolder<M> holder, int position) {
            M item = data.get(position);
            // The listener is captured at bind time, and a null listener clears the view's click
            // handler, so a recycled view never fires for the item it showed before.
            OnItemClickListener<M> listener = onItemClickListener;
            holder.setObject(item);
            holder.setOnItemClickListener(listener);
            holder.itemView.setOnClickListener(listener == null ? null : v -> listener.onClick(item));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Both add and setData redraw every row via notifyDataSetChanged; add keeps existing
         * items, setData drops them first.
         */
        public void add(List<M> newData) {
            data.addAll(newData);
            notifyDataSetChanged();
        }

        public void setData(List<M> newData) {
            data.clear();
            data.addAll(newData);
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnItemClickListener<M> onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }

    public interface OnItemClickListener<R> {
        void onClick(R object);
    }

    public static abstract class SimpleViewHolder<N> extends RecyclerView.ViewHolder{

        public SimpleViewHolder(View itemView) {
            super(itemView);
        }

        private OnItemClickListener<N> onClickListener;

        /**
         * Subclasses render the bound item here; it runs on each bind, before the listener is
         * handed over.
         */
        abstract void setObject(N obj);

        public void setOnItemClickListener(OnItemClickListener<N> listener) {
            this.onClickListener = listener;
        }
    }
}
