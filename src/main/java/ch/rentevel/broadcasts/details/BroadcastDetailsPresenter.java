/*
 * Drives the broadcast details screen. The model loads broadcast data from the launching Intent
 * asynchronously, and the result arrives on the Android main thread at one of two inner actions,
 * which render through showBroadcastDetails into the bound view. A view is held only between
 * bindView and unBindView. Both actions log and drop the result when no view is bound, so a result
 * that arrives after unbinding changes nothing. shareBroadcast works apart from that path and
 * reads the title and share URL the model already holds.
 */
package ch.rentevel.broadcasts.details;

import android.app.Activity;
import android.content.Intent;

import ch.rentevel.R;
import ch.rentevel.broadcasts.details.fragment.RegularDetailsFragment;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.BroadcastImage;
import ch.rentevel.logging.LogWrapper;
import ch.rentevel.pvr.PvrDetailsFragment;
import ch.rentevel.pvr.downloads.DownloadsDetailsFragment;
import ch.rentevel.trailers.BroadcastTrailer;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

class BroadcastDetailsPresenter implements BroadcastDetailsMvp.Presenter<BroadcastDetailsMvp.View, BroadcastDetailsMvp.Model> {
    public static final String TAG = "BroadcastDetailsPresenter";
    private BroadcastDetailsMvp.Model model;
    /**
     * Null until bindView and again after unBindView; both Rx actions check it before rendering,
     * since showBroadcastDetails itself does not.
     */
    private BroadcastDetailsMvp.View view;

    BroadcastDetailsPresenter(BroadcastDetailsMvp.Model model) {
        this.model = model;
    }

    @Override
    public void bindView(BroadcastDetailsMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;
    }

    @Override
    public void initWithIntentData(Intent data) {
        // observeOn moves both callbacks onto the main thread so they may touch the view. The
        // returned subscription is not stored, so a late result is handled only by the null-view
        // checks in the two actions.
        model.extractDataFromBundle(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSuccessfullyFetchedBroadcastAction(), new RxFailedFetchingBroadcastAction());
    }

    @Override
    public void shareBroadcast(Activity activity) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The share text is a formatted string resource that takes the broadcast title and the
        // share URL as its two arguments. getBroadcast() is dereferenced directly, so a broadcast
        // must already be loaded.
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.broadcast_details_share_content,
                model.getBroadcast().getTitle(), model.getShareUrl()));
        sendIntent.setType("text/plain");
        // createChooser makes the system show an app picker with this title instead of sending
        // straight to a default handler.
        activity.startActivity(Intent.createChooser(sendIntent, activity.getText(R.string.broadcast_detail_share_to_title)));
    }


    /**
     * Renders from the model's current state, not from the emitted Broadcast. A null image list is
     * treated as an unusable broadcast and only shows the error toast. Otherwise the trailer is
     * shown if present, the title style depends on whether images exist, and the details fragment
     * is picked by broadcast type.
     */
    private void showBroadcastDetails() {
        List<BroadcastImage> broadcastImages = model.getBroadcastImages();
        if (broadcastImages == null) {
            view.showToast(R.string.live_tv_error_in_opening_broadcast, true);
            return;
        }

        BroadcastTrailer trailer = model.getTrailer();
        if (trailer != null) {
            view.initTrailer(model.getBroadcast(), trailer);
        }

        // A non-empty list gets a collapsible title over the images; an empty list gets a fixed
        // title and the image area is removed.
        if (!model.getBroadcastImages().isEmpty()) {
            view.initCollapsibleTitle(model.getTitle());
            view.initBroadcastImages(model.getBroadcastImages());
        } else {
            view.initFixedTitle(model.getTitle());
            view.removeBroadcastImages();
        }

        // Strings are matched with equals. Any type other than the recording and download values,
        // including an unknown one, falls through to the regular details fragment.
        switch (model.getBroadcastType()) {
            case "broadcast_type_recording":
                view.initDetailsFragment(PvrDetailsFragment.createWithBundle(model.getBundleForDetailsFragment()));
                break;
            case "broadcast_type_download":
                view.initDetailsFragment(DownloadsDetailsFragment.createWithBundle(model.getBundleForDetailsFragment()));
                break;
            default:
                view.initDetailsFragment(RegularDetailsFragment.createWithBundle(model.getBundleForDetailsFragment()));
        }
    }

    private class RxSuccessfullyFetchedBroadcastAction implements Action1<Broadcast> {
        @Override
        public void call(Broadcast broadcast) {
            if (view == null) {
                LogWrapper.e(TAG, "setBroadcastDetails want to draw, but view is null!!!");
                return;
            }
            showBroadcastDetails();
        }
    }

    private class RxFailedFetchingBroadcastAction implements Action1<Throwable> {
        @Override
        public void call(Throwable throwable) {
            if (view == null) {
                LogWrapper.e(TAG, "setBroadcastDetails want to draw, but view is null!!!");
                return;
            }
            // fetching failed, but a title is already known -> show the details anyway
            if (model.getTitle() != null) {
                showBroadcastDetails();
            } else {
                view.showToast(R.string.live_tv_error_in_opening_broadcast, true);
            }
        }
    }

}
