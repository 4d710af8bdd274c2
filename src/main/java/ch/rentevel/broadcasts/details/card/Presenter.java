/*
 * Presenter for the broadcast details card that links the bound view to the Model. setBroadcast
 * only passes the id on. The card is built later, when the Model emits the hydrated broadcast on
 * its stream, which this presenter observes on the main thread from its constructor on. Building
 * the card fills the image, trailer, info, crew, buttons and ad banner according to the
 * DetailsViewConfig. The config must be set and the view bound before a broadcast arrives, and
 * unbinding ends the subscription for good.
 */
package ch.rentevel.broadcasts.details.card;

import android.content.Context;

import ch.rentevel.R;
import ch.rentevel.broadcasts.details.DetailsViewConfig;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.trailers.BroadcastTrailer;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class Presenter implements Mvp.Presenter {

    private static final String TAG = "BraodcastCardPresenter";
    private Mvp.View view;
    private Mvp.Model model;
    private Broadcast broadcast;
    /**
     * Holds the single stream subscription made in the constructor, so unBindView can cancel it.
     */
    private CompositeDisposable disposable;

    public Presenter(Mvp.Model model) {
        this.model = model;
        disposable = new CompositeDisposable();
        // Subscribing here, before any fetch starts, makes sure no broadcast from the
        // PublishSubject is missed. Results move to the main thread because initAllViews touches
        // views. Errors are only logged, and they end this subscription.
        disposable.add(this.model.getBroadcastStream().observeOn(AndroidSchedulers.mainThread()).subscribe(broadcast -> initAllViews(broadcast), e -> LogWrapper.e(TAG, e.getMessage(), e)));
    }

    @Override
    public void bindView(Mvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        view = null;
        // A disposed CompositeDisposable also disposes anything added to it later, so after this
        // call the presenter builds no more cards.
        disposable.dispose();
    }

    private void initAllViews(Broadcast broadcast) {
        // The broadcast is stored before any check, so shareBroadcast uses the latest one even
        // when the activity check below stops the build.
        this.broadcast = broadcast;
        // This needs a bound view and a set config; both are dereferenced here without null
        // checks.
        DetailsViewConfig viewConfig = model.getViewConfig();
        if (view.getFragmentActivity() == null) {
            // Without an activity the card cannot be built, so show an error and exit
            view.showError(R.string.live_tv_error_in_opening_broadcast, true);
            return;
        }
        // The share button appears only when there is a sharing URL, since the shared text
        // includes it.
        if (broadcast.getSharingUrl() != null) {
            view.initShareButton();
        }
        view.initImage(model.getPreviewImage(broadcast));
        BroadcastTrailer trailer = model.getTrailer(broadcast);
        // getTrailer may return null, either when nothing matches the language or on the early
        // exit, so the trailer view is shown only for a real result.
        if (trailer != null) {
            view.initTrailer(broadcast, trailer);
        }
        view.initLiveShowProgressBar(broadcast);
        view.initGeneralInfoBlock(broadcast);
        // Crew is shown only when the config enables it and the broadcast carries crew members
        // that report hasCrew.
        if (viewConfig.isCrewMembersEnabled() && broadcast.getCrewMembers() != null && broadcast.getCrewMembers().hasCrew()) {
            view.initCrewMembers(broadcast);
        }
        initButtons(broadcast);
        // Ads appear only for users who do not pay, judged by the current user at the moment the
        // card is built.
        if (!model.isPayingUser()) {
            view.initBanner(model.getAdBannerConfig(), model.getInternalTracker());
        }
        // Indexing runs last, and the early return for a missing activity skips it.
        model.indexBroadcast(broadcast);
    }

    private void initButtons(Broadcast broadcast) {
        DetailsViewConfig viewConfig = model.getViewConfig();
        // Only one of them can be used and download is preferred
        if (model.isDownloadAvailable(broadcast)) {
            // For example, with downloads enabled in the config and a recorded broadcast, only the
            // download button is bound, and the record button stays unbound even if the config
            // enables it.
            bindButton(broadcast, view.getDownloadButtonView(), model.createDownloadButton(view.getFragmentActivity()));
        } else if (viewConfig.isRecordButtonEnabled()) {
            bindButton(broadcast, view.getRecordButtonView(), model.createRecordButton(view.getFragmentActivity()));
        }
        if (viewConfig.isPlayButtonEnabled()) {
            bindButton(broadcast, view.getPlayButtonView(), model.createPlayButton(view.getFragmentActivity()));
        }
        if (viewConfig.isWatchlistButtonEnabled()) {
            bindButton(broadcast, view.getWatchlistButtonView(), model.createWatchlistButton(view.getFragmentActivity()));
        }
        // The trailer button needs both the config flag and a non-empty trailer list; this check
        // does not depend on getTrailer's language choice.
        if (viewConfig.isTrailerEnabled() && model.isTrailerAvailable(broadcast)) {
            bindButton(broadcast, view.getTrailerButtonView(), model.createTrailerButton(view.getFragmentActivity()));
        }
    }

    private void bindButton(Broadcast broadcast, LoadingButton loadingButtonView, Button button) {
        // Each button gets its own presenter for this broadcast, and that presenter is bound to
        // the matching LoadingButton from the view.
        button.createPresenter(broadcast).bind(loadingButtonView);
    }

    @Override
    public void setBroadcast(Broadcast broadcast) {
        // Only the id is passed on. The model fetches and enriches the broadcast again, and the
        // card is built when the result comes back through the stream, not in this call.
        model.setBroadcastId(broadcast.getId());
    }

    @Override
    public void onChannelLogoTap(long stationId) {
        // The station id comes straight from the tap, and the view handles the navigation.
        view.redirectToStation(stationId);
    }

    @Override
    public void setViewConfig(DetailsViewConfig viewConfig) {
        model.setViewConfig(viewConfig);
    }

    @Override
    public void shareBroadcast(Context context) {
        // Uses the broadcast last delivered through the stream; before the first delivery this
        // field is still null.
        model.shareBroadCast(context, this.broadcast);
    }

}
