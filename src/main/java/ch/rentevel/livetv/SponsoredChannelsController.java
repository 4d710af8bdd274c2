package ch.rentevel.livetv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.sponsored.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the sponsored channels shown at the top of the live list. Only channels that have a video
 * to play are active; a null list counts as no channels.
 */
public class SponsoredChannelsController {

    private final List<Channel> channels = new ArrayList<>();

    public SponsoredChannelsController() {
        this(null);
    }

    public SponsoredChannelsController(List<Channel> channels) {
        if (channels == null) {
            return;
        }
        for (Channel channel : channels) {
            // A row plays and describes the channel's first video, so a channel without one has
            // nothing to show.
            if (channel != null && channel.getFirstVideo() != null) {
                this.channels.add(channel);
            }
        }
    }

    public int getAmountOfActiveChannels() {
        return channels.size();
    }

    public List<Channel> getChannels() {
        return channels;
    }

    /**
     * @param position index among the sponsored rows, 0 for the first one
     * @return the channel of that row, or null outside the list
     */
    public Channel findByPosition(int position) {
        if (position < 0 || position >= channels.size()) {
            return null;
        }
        return channels.get(position);
    }

    /**
     * @param view an inflated live_tv_sponsored_channel_view_holder layout
     */
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new SponsoredChannelViewHolder(view);
    }
}
