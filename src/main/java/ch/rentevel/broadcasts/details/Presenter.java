/*
 * Connects the details view to the model. The constructor subscribes to the model's broadcast
 * stream on the main thread. initWithIntentData reads the view config and starts the fetch. The
 * resulting broadcast is then rendered into whichever view is bound at that moment. bindView must
 * precede the emission, or the data is logged and dropped. unBindView ends the subscription for
 * good.
 */
package ch.rentevel.broadcasts.details;

import android.app.Activity;
import android.content.Intent;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.BroadcastImage;
import ch.rentevel.trailers.BroadcastTrailer;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

class Presenter implements Mvp.Presenter<Mvp.View, Mvp.Model> {
    public static final String TAG = Presenter.class.getSimpleName();
    private Mvp.View view;
    private Mvp.Model model;
    private CompositeDisposable compositeDisposable;
    private DetailsViewConfig viewConfig;

    Presenter(Mvp.Model model) {
        super();
        this.compositeDisposable = new CompositeDisposable();
        this.model = model;

        // Subscribing in the constructor ensures the PublishSubject already has this observer
        // before initWithIntentData can trigger an emission.
        compositeDisposable.add(this.model.getBroadcastStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showBroadcastDetails, this::handleException));
    }

    @Override
    public void bindView(Mvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;
        // After disposal nothing more is rendered; the composite is then nulled, so a second
        // unBindView throws a NullPointerException.
        compositeDisposable.dispose();
        compositeDisposable = null;
    }

    private void handleException(Throwable throwable) {
        if (view == null) {
            return;
        }
        // The model forwards fetch failures as stream errors, which end the stream, so one failure
        // means no further broadcasts arrive.
        view.showToast(R.string.live_tv_error_in_opening_broadcast, true);
    }

    @Override
    public void initWithIntentData(Intent intent) {
        viewConfig = intent.getParcelableExtra("view_config");
        // Without a "view_config" extra no fetch starts and the view stays empty.
        if (viewConfig == null) {
            return;
        }
        // Must precede extractBroadcastFromBundle, which reads the config to choose between
        // offline and online loading.
        model.setViewConfig(viewConfig);
        model.extractBroadcastFromBundle(intent);
    }

    @Override
    public void onShareButtonClicked(Activity activity, Broadcast broadcast) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.broadcast_details_share_content,
                broadcast.getTitle(), broadcast.getSharingUrl()));
        shareIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(shareIntent, activity.getText(R.string.broadcast_detail_share_to_title)));
    }

    private void showBroadcastDetails(Broadcast broadcast) {
        if (view == null) {
            LogWrapper.e(TAG, "setBroadcastDetails want to draw, but view is null!!!");
            return;
        }

        List<BroadcastImage> broadcastImages = model.getBroadcastImages(broadcast);

        // A null image list is treated as a failed load, and the screen is not drawn.
        if (broadcastImages == null) {
            view.showToast(R.string.live_tv_error_in_opening_broadcast, true);
            return;
        }

        BroadcastTrailer trailer = model.getTrailer(broadcast);

        if (trailer != null) {
            view.initTrailer(broadcast, trailer);
        }

        // Any remaining images give a collapsible title over the image gallery; an empty list,
        // including a list emptied because of a placeholder, gives a fixed title without images.
        if (!broadcastImages.isEmpty()) {
            view.initCollapsibleTitle(broadcast.getTitle());
            view.initBroadcastImages(broadcastImages);
        } else {
            view.initFixedTitle(broadcast.getTitle());
            view.removeBroadcastImages();
        }
        view.setupShareButton(broadcast);
        view.initDetailsFragment(broadcast, viewConfig);
    }
}
