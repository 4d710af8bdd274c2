/*
 * Drives one broadcast details card: the constructor subscribes to the model's broadcast stream
 * and provider-change stream, and both are observed on the Android main thread. Each emitted
 * broadcast fills the bound view with the share button, image, trailer, progress, general info,
 * crew, action buttons and ad banner, and is then indexed through the model. setBroadcast only
 * hands the broadcast's provider and id to the model, so the card is filled from what the stream
 * emits. bindView must come before the first emission, and once unBindView has run this presenter
 * receives nothing more.
 */
package ch.rentevel.broadcasts.details.card;

import android.content.Context;

import ch.rentevel.R;
import ch.rentevel.broadcasts.details.DetailsComponent;
import ch.rentevel.broadcasts.details.DetailsViewConfig;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.trailers.Trailer;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class BroadcastDetailsCardPresenter implements BroadcastDetailsCardMvp.Presenter {
    private static final String TAG = "BraodcastCardPresenter";
    /**
     * Holds both constructor subscriptions; disposing it in unBindView ends them for good.
     */
    private CompositeDisposable disposable;

    private BroadcastDetailsCardMvp.View view;
    private BroadcastDetailsCardMvp.Model model;
    /**
     * Set on every stream emission and read later by shareBroadcast.
     */
    private Broadcast broadcast;

    public BroadcastDetailsCardPresenter(BroadcastDetailsCardMvp.Model model) {
        this.model = model;
        disposable = new CompositeDisposable();

        // Errors on either stream are only logged; under RxJava an error ends that subscription,
        // so no later broadcasts arrive.
        disposable.add(
                model.getBroadcastStream()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::initAllViews,
                                e -> LogWrapper.e(TAG, e.getMessage(), e)));
        disposable.add(
                model.onProviderChange()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(provider -> {
            // Provider changes that arrive while no view is bound are dropped.
            if (view != null) {
                view.refreshProviderView(provider);
            }
        }, e -> LogWrapper.e(TAG, e.getMessage(), e)));
    }


    @Override
    public void bindView(BroadcastDetailsCardMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        view = null;
        // A disposed CompositeDisposable cannot take new subscriptions, so the card view builds a
        // fresh presenter when it is reattached.
        disposable.dispose();
    }

    /**
     * The view is used here without a null check, so a view must be bound before the stream emits.
     */
    private void initAllViews(Broadcast broadcast) {
        this.broadcast = broadcast;
        DetailsViewConfig config = model.getViewConfig();
        // The action buttons need a FragmentActivity, so without one only the error is shown:
        // nothing else is filled and the broadcast is not indexed.
        if (view.getFragmentActivity() == null) {
            view.showError(R.string.live_tv_error_in_opening_broadcast, true);
            return;
        }

        if (broadcast.getSharingUrl() != null) {
            view.initShareButton();
        }

        view.initImage(model.getPreviewImage(broadcast));

        Trailer trailer = model.getTrailer(broadcast);
        if (trailer != null) {
            view.initTrailer(broadcast, trailer);
        }

        view.initLiveShowProgressBar(broadcast);
        view.initGeneralInfoBlock(broadcast);
        // The crew block needs three things: crew enabled in the config, a non-null crew, and
        // hasCrew true.
        if (config.isCrewMembersEnabled() && broadcast.getCrewMembers() != null &&
                broadcast.getCrewMembers().hasCrew()) {
            view.initCrewMembers(broadcast);
        }

        initButtons(broadcast);

        // The ad banner is loaded only for users who are not paying.
        if (!model.isPayingUser()) {
            view.initBanner(
                    model.getAdBannerConfig(),
                    model.getInternalTracker());
        }

        model.indexBroadcast(broadcast);

    }

    /**
     * Download takes priority over record, and community over play; the last two share the play
     * slot. Watchlist and trailer are decided on their own. Example: with download available and
     * record enabled, only the download button is bound.
     */
    private void initButtons(Broadcast broadcast) {
        DetailsViewConfig config = model.getViewConfig();
        if (model.isDownloadAvailable(broadcast)) {
            bindButton(broadcast,
                    view.getDownloadButtonView(),
                    model.createDownloadButton(view.getFragmentActivity()));
        } else if (config.isRecordButtonEnabled()) {
            bindButton(broadcast,
                    view.getRecordButtonView(),
                    model.createRecordButton(view.getFragmentActivity()));
        }

        if (config.isCommunityButtonEnabled()) {
            bindButton(broadcast,
                    view.getPlayButtonView(),
                    model.createCommunityButton(view.getFragmentActivity()));
        } else if (config.isPlayButtonEnabled()) {
            bindButton(broadcast,
                    view.getPlayButtonView(),
                    model.createPlayButton(view.getFragmentActivity()));
        }

        if (config.isWatchlistButtonEnabled()) {
            bindButton(broadcast,
                    view.getWatchlistButtonView(),
                    model.createWatchlistButton(view.getFragmentActivity()));
        }

        if (config.isTrailerEnabled() && model.isTrailerAvailable(broadcast)) {
            bindButton(broadcast,
                    view.getTrailerButtonView(),
                    model.createTrailerButton(view.getFragmentActivity()));
        }
    }

    private void bindButton(Broadcast broadcast,
                            LoadingButton loadingButton,
                            Button button) {
        // Each Button builds its own presenter for this broadcast and attaches it to the given
        // view slot.
        button.createPresenter(broadcast).bind(loadingButton);
    }

    /**
     * The view is not touched here; the card updates only when the model's broadcast stream emits.
     */
    @Override
    public void setBroadcast(Broadcast broadcast) {
        model.setProvider(broadcast.getProvider());
        model.setBroadcastId(broadcast.getId());
    }


    @Override
    public void onChannelLogoTap(long stationId) {
        view.redirectToStation(stationId);
    }

    @Override
    public void setViewConfig(DetailsViewConfig viewConfig) {
        model.setViewConfig(viewConfig);
    }

    @Override
    public void shareBroadcast(Context context) {
        model.shareBroadCast(context, broadcast);
    }

    @Override
    public void setComponent(DetailsComponent component) {
        model.setComponent(component);
    }
}
