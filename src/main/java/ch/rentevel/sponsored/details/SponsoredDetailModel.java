/*
 * Holds the video and channel for the detail screen and reads the title, subtitle and preview
 * image from the video. init must run before any getter, because the getters read the stored video
 * directly.
 */
package ch.rentevel.sponsored.details;

import ch.rentevel.sponsored.Channel;
import ch.rentevel.sponsored.Video;

class SponsoredDetailModel implements SponsoredMvp.Model {
    private Video video;
    private Channel channel;

    @Override
    public void init(Video video, Channel channel) {
        this.video = video;
        this.channel = channel;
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
    public String getContentImageUrl() {
        return video.getPreviewImage();
    }

    @Override
    public Video getVideo() {
        return video;
    }

    @Override
    public Channel getChannel() {
        return channel;
    }
}
