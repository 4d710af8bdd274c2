/*
 * Holds the video and channel that the details presenter stores, and answers the presenter's
 * queries from them: title and subtitle come from the video, and logo URL and categories come from
 * the channel.
 */
package ch.rentevel.sponsored.details;

import ch.rentevel.sponsored.Category;
import ch.rentevel.sponsored.Channel;
import ch.rentevel.sponsored.Video;

import java.util.List;

class MvpModel implements Mvp.Model {

    private Video video;
    private Channel channel;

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
        return video;
    }

    @Override
    public String getChannelLogoUrl() {
        // Throws NullPointerException if called before setChannel, because channel starts as null;
        // the getters that read video behave the same way before setVideo.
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
        return channel;
    }

    @Override
    public List<Category> getCategories() {
        return channel.getCategories();
    }
}
