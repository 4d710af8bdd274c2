/*
 * Feeds a horizontal gallery with sponsored videos, one card per list entry. Each bind copies a
 * video's preview image, title and subtitle, plus the shared logo URL, into a new gallery entity.
 * It then colors the card for day or night and sends taps to the callback set through
 * setOnVideoItemClick.
 */
package ch.rentevel.sponsored.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.custom_views.horizontal_gallery.HorizontalGalleryAdapter;
import ch.rentevel.custom_views.horizontal_gallery.HorizontalGalleryEntity;
import ch.rentevel.custom_views.horizontal_gallery.HorizontalGalleryViewHolder;
import ch.rentevel.sponsored.Video;

import java.util.ArrayList;
import java.util.List;

class SponsoredContentAdapter extends HorizontalGalleryAdapter {
    /**
     * Held as given, so the constructor that takes a list shares the caller's list, and
     * appendVideos adds into it.
     */
    private final List<Video> videos;
    /**
     * The same logo goes on every card, next to each video's own preview image.
     */
    private final String logoUrl;
    /**
     * May stay null, in which case taps are ignored.
     */
    private OnVideoItemClick onVideoItemClick;

    SponsoredContentAdapter(List<Video> videos, String logoUrl) {
        this.videos = videos;
        this.logoUrl = logoUrl;
    }

    /**
     * Starts empty, for a gallery that gathers videos from several categories through
     * appendVideos.
     */
    SponsoredContentAdapter(String logoUrl) {
        this.logoUrl = logoUrl;
        this.videos = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_gallery_item_view, parent, false);
        return new HorizontalGalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HorizontalGalleryViewHolder vh = (HorizontalGalleryViewHolder) holder;
        final Video video = videos.get(position);
        HorizontalGalleryEntity horizontalGalleryEntity = new HorizontalGalleryEntity();
        horizontalGalleryEntity.setImageUrl(video.getPreviewImage());
        horizontalGalleryEntity.setLogoUrl(logoUrl);
        horizontalGalleryEntity.setTitle(video.getTitle());
        horizontalGalleryEntity.setSubTitle(video.getSubtitle());
        // Runs on every bind because recycled views keep the color of their last use.
        setMode(vh.itemView);
        vh.bindWithData(horizontalGalleryEntity);
        // The callback field is read when the tap happens, so a listener set after binding still
        // receives it.
        vh.setOnItemClickListener(view -> {
            if (onVideoItemClick != null) {
                onVideoItemClick.onVideoClicked(video);
            }
        });
    }

    private void setMode(View view){
        if(RentevelApplication.isNightModeOn){
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.gray_darker));
        }
        else{
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.white));
        }

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    void appendVideos(List<Video> videos) {
        // No change notification is sent, so calls belong before the adapter is handed to its
        // view.
        this.videos.addAll(videos);
    }

    void setOnVideoItemClick(OnVideoItemClick onVideoItemClick) {
        this.onVideoItemClick = onVideoItemClick;
    }

    @FunctionalInterface
    public interface OnVideoItemClick {
        void onVideoClicked(Video video);
    }
}
