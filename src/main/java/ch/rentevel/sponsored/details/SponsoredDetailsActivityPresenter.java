/*
 * Bridges the launch intent and the activity. It unpacks the video and channel extras into the
 * model, pushes the title, image and fragment data to the bound view, and starts the player for
 * the stored pair on request.
 */
package ch.rentevel.sponsored.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import ch.rentevel.player.PlayerActivity;
import ch.rentevel.sponsored.Channel;
import ch.rentevel.sponsored.SponsoredDataSource;
import ch.rentevel.sponsored.Video;

class SponsoredDetailsActivityPresenter implements SponsoredMvp.Presenter {
    public static final String TAG = "BroadcastDetailsActivityPresenter";
    private final SponsoredMvp.Model model;
    private SponsoredMvp.View view;

    SponsoredDetailsActivityPresenter(SponsoredMvp.Model model) {
        this.model = model;
    }

    @Override
    public void bindView(SponsoredMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;
    }

    @Override
    public void initWithIntentData(Intent intent) {
        Parcelable videoParcelable = intent.getParcelableExtra(SponsoredDetailsActivity.SPONSORED_VIDEO);
        Parcelable channelParcelable = intent.getParcelableExtra(SponsoredDetailsActivity.SPONSORED_CHANNEL);
        // The extras are cast without checks, and the model getters called next read fields of the
        // stored video.
        model.init((Video) videoParcelable, (Channel) channelParcelable);
        // The view calls follow a fixed order: title, then image and play wiring, then the details
        // fragment.
        view.initCollapsableTitle(model.getTitle());
        view.initContentImage(model.getContentImageUrl());
        view.initDetailsFragment(model.getChannel(), model.getVideo());
    }


    @Override
    public void playVideo(Activity activity) {
        SponsoredDataSource dataSource = new SponsoredDataSource (model.getChannel(), model.getVideo());
        // The intent is built with the application context, while the activity itself starts it.
        activity.startActivity(PlayerActivity.createIntent(dataSource, activity.getApplicationContext()));
    }

}
