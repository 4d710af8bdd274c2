/*
 * Binds a sponsored channel into a row layout shared with live broadcasts. The constructor looks
 * up the logo, title, subtitle and info views and hides the remaining time, dual audio, caption
 * and progress views. It then colours the text and info icon once for night or day mode.
 * refreshView fills the row from a channel, and getLogoUri chooses which logo URL to load. The two
 * listener setters wire the whole row and the info button.
 */
package ch.rentevel.livetv;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.sponsored.Channel;
import ch.rentevel.sponsored.Logo;
import ch.rentevel.sponsored.Video;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One row for a sponsored channel: its logo, the title of its first video and the channel name.
 * The live-only parts of the row (remaining time, progress, audio and caption flags) stay hidden.
 */
class SponsoredChannelViewHolder extends RecyclerView.ViewHolder {

    private final SimpleDraweeView logo;
    private final TextView title;
    private final TextView subtitle;
    private final ImageView infoButton;

    SponsoredChannelViewHolder(View itemView) {
        super(itemView);
        logo = itemView.findViewById(R.id.broadcast_station_logo);
        title = itemView.findViewById(R.id.broadcast_title);
        subtitle = itemView.findViewById(R.id.broadcast_genre);
        infoButton = itemView.findViewById(R.id.info_btn);

        // hide skips views that are not found, so a layout without them still binds. The four
        // fields above are used without null checks and must exist.
        hide(itemView.findViewById(R.id.remaining));
        hide(itemView.findViewById(R.id.is_dual_audio));
        hide(itemView.findViewById(R.id.has_caption));
        ProgressBar progressBar = itemView.findViewById(R.id.broadcast_progress_bar);
        hide(progressBar);
        setMode(itemView);
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void setMode(View itemView) {
        // This is read only at construction, so switching modes affects rows created afterwards,
        // not existing holders.
        if (RentevelApplication.isNightModeOn) {
            title.setTextColor(Color.WHITE);
            subtitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray_medium));
            infoButton.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.info_dark));
        } else {
            title.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray_dark));
            subtitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray_dark));
            infoButton.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.info));
        }
    }

    void refreshView(Channel channel) {
        if (channel == null) {
            // A null channel clears the image and both texts, so a recycled holder shows nothing
            // stale. The subtitle's visibility is left as it was.
            logo.setImageURI("");
            title.setText("");
            subtitle.setText("");
            return;
        }
        logo.setImageURI(getLogoUri(channel));

        Video video = channel.getFirstVideo();
        // With a titled first video, the video title goes on top and the channel name below. A
        // channel whose first video has a null title shows only its name, and the subtitle is
        // removed.
        if (video != null && video.getTitle() != null) {
            title.setText(video.getTitle());
            subtitle.setText(channel.getName());
            subtitle.setVisibility(View.VISIBLE);
        } else {
            title.setText(channel.getName());
            subtitle.setVisibility(View.GONE);
        }
    }

    /**
     * Channel.getChannelLogoUri reads the second logo; with fewer logos the first one is used, and
     * without any the image is cleared.
     */
    private static Uri getLogoUri(Channel channel) {
        if (channel.getLogos() == null || channel.getLogos().isEmpty()) {
            return Uri.EMPTY;
        }
        if (channel.getLogos().size() > 1) {
            return channel.getChannelLogoUri();
        }
        Logo first = channel.getLogos().get(0);
        // The dark URL is used only when night mode is on and that URL exists. A null URL gives
        // Uri.EMPTY rather than a parse of null.
        String url = RentevelApplication.isNightModeOn && first.getDarkUrl() != null ? first.getDarkUrl() : first.getUrl();
        return url == null ? Uri.EMPTY : Uri.parse(url);
    }

    void setOnClickListener(View.OnClickListener clickListener) {
        itemView.setOnClickListener(clickListener);
    }

    void setInfoButtonClickListener(View.OnClickListener clickListener) {
        infoButton.setOnClickListener(clickListener);
    }
}
