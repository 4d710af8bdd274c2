/*
 * Mediates between the details popup view and its model. It subscribes to the model's broadcast
 * stream as soon as it is built, starts a load from the launching intent, and turns each emitted
 * broadcast into view calls for trailer, title, images, share button and details fragment. Stream
 * errors become a toast. Provider changes and the end of the join flow are passed on to the model
 * or to RentFlowCoordinator.
 */
package ch.rentevel.broadcasts.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.broadcasts.entities.Image;
import ch.rentevel.cpvr.RentFlowCoordinator;
import ch.rentevel.trailers.Trailer;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

class BroadcastDetailsPopupPresenter implements BroadcastDetailsPopupMvp.Presenter {

    public static final String TAG = BroadcastDetailsPopupPresenter.class.getSimpleName();
    private BroadcastDetailsPopupMvp.View view;
    private BroadcastDetailsPopupMvp.Model model;
    private DetailsViewConfig viewConfig;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    BroadcastDetailsPopupPresenter(BroadcastDetailsPopupMvp.Model model){
        this.model = model;

        // Subscribing in the constructor, before initWithIntentData starts a load, means no
        // emission from the hot subject is missed. observeOn moves delivery from the model's IO
        // thread to the main thread for view calls.
        compositeDisposable.add(model.getBroadcastStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showBroadcastDetails, this::handleException));
    }

    @Override
    public void bindView(BroadcastDetailsPopupMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        // Disposing here ends the stream subscription, so this presenter renders nothing after
        // unbinding.
        view = null;
        compositeDisposable.dispose();
        compositeDisposable = null;
    }

    private void handleException(Throwable throwable) {
        // Errors that arrive without a bound view are dropped without a toast.
        if (view == null) return;

        view.showToast(R.string.live_tv_error_in_opening_broadcast, true);
    }

    @Override
    public void initWithIntentData(Intent intent) {
        // Intents without a "view_config" extra (push notifications, deep links) get the
        // regular config.
        this.viewConfig = intent.getParcelableExtra("view_config");
        if (viewConfig == null) viewConfig = BroadcastDetailsActivity.createRegularViewConfig();

        // Must run before the extract call below, which picks the offline or online source from
        // this config.
        model.setViewConfig(viewConfig);
        model.extractBroadcastFromBundle(intent);
    }

    @Override
    public void onShareButtonClicked(Activity activity, Broadcast broadcast) {
        // Plain-text share of the title and sharing URL, shown through a system chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.broadcast_details_share_content, broadcast.getTitle(), broadcast.getSharingUrl()));
        intent.setType("text/plain");
        activity.startActivity(Intent.createChooser(intent, activity.getText(R.string.broadcast_detail_share_to_title)));
    }

    @Override
    public void onCommunityProviderChanged(Provider provider) {
        model.updateCommunityProviderData(provider);
    }

    @Override
    public void onCommunityJoinFlowFinished(Context context) {
        // Uses the provider of the model's last loaded broadcast.
        RentFlowCoordinator.afterJoinFlowFinished(context, model.getProvider());
    }

    private void showBroadcastDetails(Broadcast broadcast) {
        // A broadcast that arrives while no view is bound is only logged and is not replayed
        // later.
        if (view == null) {
            LogWrapper.e(TAG, "setBroadcastDetails want to draw, but view is null!!!");
            return;
        }
        List<Image> broadcastImages = model.getBroadcastImages(broadcast);
        if (broadcastImages == null) {
            view.showToast(R.string.live_tv_error_in_opening_broadcast, true);
            return;
        }

        Trailer trailer = model.getTrailer(broadcast);
        if (trailer != null) {
            view.initTrailer(broadcast, trailer);
        }
        // An empty list, including the placeholder case, gives a fixed title and no image area;
        // otherwise the title collapses over the images.
        if (!broadcastImages.isEmpty()) {
            view.initCollapsibleTitle(broadcast.getTitle());
            view.initBroadcastImages(broadcastImages);
        } else {
            view.initFixedTitle(broadcast.getTitle());
            view.removeBroadcastImages();
        }

        view.setupShareButton(broadcast);
        // viewConfig is the one resolved in initWithIntentData.
        view.initDetailsFragment(broadcast,broadcast.getProvider(), viewConfig);
    }
}
