/*
 * Drives the details fragment from the model's broadcast stream. The constructor subscribes at
 * once, and setFragmentArguments then passes the view config and the arguments to the model, which
 * starts the fetch. When a broadcast arrives on the main thread, initAllViews fills the view and
 * binds only the buttons the config enables. initAllViews reads the view directly, so bindView
 * must run before the broadcast arrives. unBindView drops the view and disposes the subscription,
 * after which no broadcast or error reaches this presenter.
 */
package ch.rentevel.broadcasts.details.fragment;

import android.os.Bundle;

import ch.rentevel.R;
import ch.rentevel.broadcasts.details.DetailsViewConfig;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class Presenter implements Mvp.Presenter {

    private static final String TAG = "BroadcastDetailsFgPr";
    private Mvp.View view;
    private Disposable subscription;
    private Mvp.Model model;
    private DetailsViewConfig viewConfig;

    public Presenter(Mvp.Model model) {
        this.model = model;
        // Subscribing here, before setFragmentArguments triggers the fetch, keeps the single
        // emission from the model's non-replaying subject from being missed.
        this.subscription = model.getBroadcastStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::initAllViews, this::handleError);
    }

    @Override
    public void bindView(Mvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;
        this.subscription.dispose();
        this.subscription = null;
    }

    @Override
    public void setFragmentArguments(Bundle arguments) {
        // Setting the class loader lets the bundle read custom Parcelable values such as the view
        // config.
        arguments.setClassLoader(Broadcast.class.getClassLoader());

        detectViewConfig(arguments);

        // The config goes to the model before setBundle so that fetchBroadcast can choose a mode;
        // setBundle then reads and checks the bundle's config again.
        model.setViewConfig(this.viewConfig);
        model.setBundle(arguments);
    }

    private void detectViewConfig(Bundle arguments) {
        // A missing config leaves any earlier value in place.
        DetailsViewConfig viewConfig = arguments.getParcelable("view_config");
        if (viewConfig == null) {
            return;
        }
        this.viewConfig = viewConfig;
    }

    private void bindButton(Broadcast broadcast, LoadingButton button, Button buttonLogic) {
        buttonLogic.createPresenter(broadcast).bind(button);
    }

    /**
     * The download button is offered only when the config enables it and the broadcast is
     * recorded.
     */
    private boolean isDownloadAvailable(Broadcast broadcast) {
        return viewConfig.isDownloadButtonEnabled() && broadcast.isRecorded();
    }

    private void initAllViews(Broadcast broadcast) {
        // A null broadcast, or a view without an activity, shows the error with the second flag
        // set to true, while handleError passes false.
        if (broadcast == null || view.getFragmentActivity() == null) {
            view.showError(R.string.live_tv_error_in_opening_broadcast, true);
            return;
        }

        view.initLiveShowProgressBar(broadcast);
        view.initGeneralInfoBlock(broadcast);

        if (viewConfig.isCrewMembersEnabled() && broadcast.getCrewMembers() != null && broadcast.getCrewMembers()
                .hasCrew()) {
            view.initCrewMembers(broadcast);
        }

        // Download and record share one slot: a recorded broadcast with download enabled gets the
        // download button, and the record button is bound only otherwise.
        if (isDownloadAvailable(broadcast)) {
            bindButton(broadcast, view.getDownloadButtonView(), model.createDownloadButton(view.getFragmentActivity()));
        } else if (viewConfig.isRecordButtonEnabled()) { // do not bind both
            bindButton(broadcast, view.getRecordButtonView(), model.createRecordButton(view.getFragmentActivity()));
        }


        if (viewConfig.isPlayButtonEnabled()) {
            bindButton(broadcast, view.getPlayButtonView(), model.createPlayButton(view.getFragmentActivity()));
        }

        if (viewConfig.isWatchlistButtonEnabled()) {
            bindButton(broadcast, view.getWatchlistButtonView(), model.createWatchlistButton(view.getFragmentActivity()));
        }

        // The trailer button needs both the config flag and at least one trailer.
        if (viewConfig.isTrailerEnabled()) {
            if (model.isTrailerAvailable(broadcast)) {
                bindButton(broadcast, view.getTrailerButtonView(), model.createTrailerButton(view.getFragmentActivity()));
            }
        }

        // Only non-paying users get the ad banner; the broadcast is reported for app indexing
        // after every view has been set up.
        if (!model.isPayingUser()) {
            view.initBanner(model.getAdBannerConfig(), model.getInternalTracker());
        }
        model.indexBroadcast(broadcast);
    }

    @Override
    public void onChannelLogoTap(long stationId) {
        view.redirectToStation(stationId);
    }

    private void handleError(Throwable error) {
        // Errors are logged even when no view is bound to show them.
        LogWrapper.e(TAG, "RxFetchError: " + error.getMessage());
        if (view == null) { // the view may already be unbound
            return;
        }
        view.showError(R.string.live_tv_error_in_opening_broadcast, false);
    }

}
