/*
 * Base holder that PagingAdapter fills through setItem on bind and releases through unbind when
 * the view is recycled.
 */
package ch.rentevel.swimlane;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder<T>extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView){
        super(itemView);
    }

    public abstract void setItem(T t);

    public abstract void unbind();
}
