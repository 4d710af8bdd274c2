/*
 * Checks the fragment's arguments, stores the video and channel in the model, and pushes the logo,
 * title, subtitle and category galleries to the view. It also starts the player for any video
 * tapped in those galleries.
 */
package ch.rentevel.sponsored.details;

import android.app.Activity;
import android.os.Bundle;

import ch.rentevel.R;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.sponsored.Channel;
import ch.rentevel.sponsored.SponsoredDataSource;
import ch.rentevel.sponsored.Video;

class SponsoredDetailsPresenter implements SponsoredDetailsMvp.Presenter {
    private final SponsoredDetailsMvp.Model model;

    private SponsoredDetailsMvp.View view;

    SponsoredDetailsPresenter(SponsoredDetailsMvp.Model model) {
        this.model = model;
    }

    @Override
    public void bindView(SponsoredDetailsMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        // The view is null after this, so initWithBundledArguments belongs only between bind and
        // unbind.
        this.view = null;
    }

    @Override
    public void initWithBundledArguments(Bundle bundledArguments) {
        Video video = bundledArguments.getParcelable(SponsoredDetailsFragment.VIDEO_KEY);
        // A missing video or channel shows the same message and closes the screen, and the model
        // is then left untouched.
        if (video == null) {
            view.showError(R.string.sponsored_details_no_channel, true);
            return;
        }

        Channel channel = bundledArguments.getParcelable(SponsoredDetailsFragment.CHANNEL_KEY);
        if (channel == null) {
            view.showError(R.string.sponsored_details_no_channel, true);
            return;
        }

        model.setVideo(video);
        model.setChannel(channel);
        view.showChannelLogo(model.getChannelLogoUrl());
        view.showTitle(model.getTitle());
        view.showSubTitle(model.getSubTitle());
        // The logo URL also serves as the shared logo on every gallery card.
        view.initCategories(model.getCategories(), model.getChannelLogoUrl());
    }

    @Override
    public void startPlayer(Video video, Activity activity) {
        // Pairs the tapped video with the stored channel, so videos other than the one the screen
        // opened with can be played.
        activity.startActivity(PlayerActivity.createIntent(new SponsoredDataSource(model.getChannel(), video), activity.getApplicationContext()));
    }

    @Override
    public SponsoredDetailsMvp.Model getModel() {
        return this.model;
    }
}
