package ch.rentevel.custom_views.horizontal_gallery;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base adapter of a HorizontalGalleryView. Subclasses create HorizontalGalleryViewHolders and bind
 * each item through HorizontalGalleryViewHolder.bindWithData.
 */
public abstract class HorizontalGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
