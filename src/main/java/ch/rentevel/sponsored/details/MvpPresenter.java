/*
 * Reads a video and a channel from the argument bundle, stores both in the model, then pushes
 * logo, title, subtitle and categories to the bound view. Later, startPlayer pairs the stored
 * channel with a chosen video in a data source and launches the player with it. bindView must come
 * before initWithBundledArguments, which calls the view without a null check; unBindView clears
 * the reference.
 */
package ch.rentevel.sponsored.details;

import android.app.Activity;
import android.os.Bundle;

import ch.rentevel.R;
import ch.rentevel.player.PlayerActivity;
import ch.rentevel.sponsored.Channel;
import ch.rentevel.sponsored.SponsoredDataSource;
import ch.rentevel.sponsored.Video;

class MvpPresenter implements Mvp.Presenter {

    private final Mvp.Model model;
    private Mvp.View view;

    MvpPresenter(Mvp.Model mvpModel) {
        this.model = mvpModel;
    }

    @Override
    public void bindView(Mvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;
    }

    @Override
    public void initWithBundledArguments(Bundle arguments) {
        //get the video from the arguments
        Video video = arguments.getParcelable("video_key");
        // A missing video or channel ends initialisation before the model is written, so the model
        // keeps whatever it held before.
        if (video == null) {
            view.showError(R.string.sponsored_details_no_channel, true);
            return;
        }

        //get the channel from the arguments
        Channel channel = arguments.getParcelable("channel_key");
        if (channel == null) {
            view.showError(R.string.sponsored_details_no_channel, true);
            return;
        }

        //store the video and channel in the MvpModel
        model.setVideo(video);
        // Both values are stored before any view call because every getter used below reads from
        // the model.
        model.setChannel(channel);

        //show the various info in the UI
        view.showChannelLogo(model.getChannelLogoUrl());
        view.showTitle(model.getTitle());
        view.showSubTitle(model.getSubTitle());
        view.initCategories(model.getCategories(), model.getChannelLogoUrl());
    }

    @Override
    public void startPlayer(Video video, Activity activity) {
        // The channel comes from the model, so this relies on initWithBundledArguments having
        // stored one; otherwise the data source receives the model's current value.
        SponsoredDataSource dataSource = new SponsoredDataSource(model.getChannel(), video);
        activity.startActivity(PlayerActivity.createIntent(dataSource, activity.getApplicationContext()));
    }
}
