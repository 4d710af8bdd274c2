/*
 * Holds the video and channel for the details fragment. Title and subtitle come from the video,
 * and the logo URL and categories come from the channel. Both setters must run before the getters,
 * which read the stored objects directly.
 */
package ch.rentevel.sponsored.details;

import ch.rentevel.sponsored.Category;
import ch.rentevel.sponsored.Channel;
import ch.rentevel.sponsored.Video;

import java.util.List;

class SponsoredDetailsModel implements SponsoredDetailsMvp.Model {
    private Channel channel;
    private Video video;

    @Override
    public void setVideo(Video video) {
        this.video = video;
    }

    @Override
    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Override
    public Video getVideo() {
        return this.video;
    }

    @Override
    public String getChannelLogoUrl() {
        // The logo URI is turned into a string, which the fragment parses back with Uri.parse.
        return channel.getChannelLogoUri().toString();
    }

    @Override
    public String getTitle() {
        return video.getTitle();
    }

    @Override
    public String getSubTitle() {
        return video.getSubtitle();
    }


    @Override
    public Channel getChannel() {
        return this.channel;
    }

    @Override
    public List<Category> getCategories() {
        return channel.getCategories();
    }


}
