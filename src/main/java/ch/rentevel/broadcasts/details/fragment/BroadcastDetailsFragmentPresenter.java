/*
 * Connects the details model to the fragment view. The constructor subscribes to the model's
 * broadcast and provider streams on the main thread, before any view is bound, and keeps both
 * subscriptions in one CompositeDisposable. Each broadcast triggers initAllViews, which rebuilds
 * the info blocks and binds one ButtonPresenter per enabled action, tracking them in
 * buttonPresenters so they can be released. The fragment passes its arguments through
 * setFragmentArguments, which picks the DetailsViewConfig that gates every block. unBindView
 * releases the view, the buttons and the subscriptions together.
 */
package ch.rentevel.broadcasts.details.fragment;

import android.os.Bundle;

import ch.rentevel.R;
import ch.rentevel.broadcasts.details.DetailsComponent;
import ch.rentevel.broadcasts.details.DetailsViewConfig;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.broadcasts.list.button.ButtonPresenter;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.util.ArrayUtils;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class BroadcastDetailsFragmentPresenter implements BroadcastDetailsFragmentMvp.Presenter {

    private static final String TAG = "BroadcastDetailsFgPr";

    /**
     * Holds both model subscriptions; once disposed in unBindView it stays disposed, so this
     * presenter receives no further emissions.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private BroadcastDetailsFragmentMvp.View view;
    private BroadcastDetailsFragmentMvp.Model model;
    private DetailsViewConfig viewConfig;

    /**
     * Every ButtonPresenter bound in bindButton lands here, so a later rebuild or unbind can
     * release them all.
     */
    private List<ButtonPresenter> buttonPresenters = new ArrayList<>();


    /**
     * Subscriptions start here rather than in bindView; initAllViews calls view methods without a
     * null check, so the view is expected to be bound before the first broadcast is delivered.
     */
    public BroadcastDetailsFragmentPresenter(BroadcastDetailsFragmentMvp.Model model) {
        this.model = model;
        disposable.add(model
                .getBroadcastStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::initAllViews, this::handleError)
        );
        disposable.add(model
                .onProviderChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshProvider, this::handleError)
        );
    }

    @Override
    public void bindView(BroadcastDetailsFragmentMvp.View view) {
        this.view = view;
    }

    /**
     * view is cleared first so callbacks arriving in between see null, then buttons are unbound
     * and the subscriptions disposed.
     */
    @Override
    public void unBindView() {
        view = null;
        unbindButtons();

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Unbinds each tracked presenter and empties the list so the same presenters are never unbound
     * twice.
     */
    private void unbindButtons() {
        ArrayUtils.each(buttonPresenters,
                ButtonPresenter::unbind
        );
        buttonPresenters.clear();
    }

    /**
     * The class loader is set before reading parcelables so that Broadcast-related classes can be
     * unparcelled from the bundle; the model then receives the same config and bundle.
     */
    @Override
    public void setFragmentArguments(Bundle arguments) {
        arguments.setClassLoader(Broadcast.class.getClassLoader());
        detectViewConfig(arguments);
        model.setViewConfig(viewConfig);
        model.setBundle(arguments);
    }

    /**
     * When the bundle has no "view_config" entry the previously detected config is kept, which is
     * null on first use.
     */
    private void detectViewConfig(Bundle args){
        DetailsViewConfig viewConfig = args.getParcelable("view_config");
        if(viewConfig == null) return;
        this.viewConfig = viewConfig;
    }

    /**
     * The presenter is created per broadcast, bound to the given slot and remembered for
     * unbindButtons.
     */
    private void bindButton(Broadcast broadcast, LoadingButton loadingButton, Button downloadButton) {
        ButtonPresenter presenter = downloadButton.createPresenter(broadcast);
        presenter.bind(loadingButton);
        buttonPresenters.add(presenter);
    }

    /**
     * Download needs both the config switch and a recorded broadcast.
     */
    private boolean isDownloadAvailable(Broadcast broadcast){
         return viewConfig.isDownloadButtonEnabled() && broadcast.isRecorded();
    }

    /**
     * A null broadcast or a view without an activity ends the screen, because buttons cannot be
     * created without the FragmentActivity.
     */
    private void initAllViews(Broadcast broadcast) {
        if(broadcast==null || view.getFragmentActivity()==null){
            view.showError(
                    R.string.live_tv_error_in_opening_broadcast,
                    true
            );
            return;
        }
        // A new emission rebuilds the screen, so presenters from the previous one are released.
        unbindButtons();
        // general info
        view.initLiveShowProgressBar(broadcast);
        view.initGeneralInfoBlock(broadcast);

        if(viewConfig.isCrewMembersEnabled()) {
            if( broadcast.getCrewMembers() != null && broadcast.getCrewMembers().hasCrew() )
                view.initCrewMembers(broadcast);
        }

        // Download and record share one decision: a recorded broadcast with download enabled gets
        // only the download button; otherwise the record button is bound if enabled, and neither
        // if both checks fail.
        if(isDownloadAvailable(broadcast)){
            bindButton(broadcast, view.getDownloadButtonView(), model.createDownloadButton(view.getFragmentActivity()));
        } else if(viewConfig.isRecordButtonEnabled()) {
            // no download available, fall back to the record button
            bindButton(broadcast, view.getRecordButtonView(), model.createRecordButton(view.getFragmentActivity()));
        }

        if(viewConfig.isPlayButtonEnabled()){
            bindButton(broadcast, view.getPlayButtonView(), model.createPlayButton(view.getFragmentActivity()));
        }

        if(viewConfig.isCommunityButtonEnabled()) {
            bindButton(broadcast, view.getCommunityButtonView(), model.createCommunityButton(view.getFragmentActivity()));
        }


        if(viewConfig.isWatchlistButtonEnabled()){
            bindButton(broadcast, view.getWatchlistButtonView(), model.createWatchlistButton(view.getFragmentActivity()));
        }

        // Both the config flag and the model's per-broadcast check must pass before the trailer
        // button is created.
        if (viewConfig.isTrailerEnabled() && model.isTrailerAvailable(broadcast)) {
            bindButton(broadcast, view.getTrailerButtonView(), model.createTrailerButton(view.getFragmentActivity()));
        }

        // Only non-paying users get the ad banner.
        if(!model.isPayingUser()) {
            view.initBanner(
                    model.getAdBannerConfig(),
                    model.getInternalTracker()
            );
        }

        // Indexing runs last, after every block has been handed to the view.
        model.indexBroadcast(broadcast);
    }

    @Override
    public void onChannelLogoTap(long stationId) {
        view.redirectToStation(stationId);
    }

    @Override
    public void setComponent(DetailsComponent broadcastDetailsComponent) {
        model.setComponent(broadcastDetailsComponent);
    }


    /**
     * Provider changes can arrive while no view is bound; they are then dropped.
     */
    private void refreshProvider(Provider defaultProvider) {
        if(view!=null) view.refreshProvider(defaultProvider);
    }

    /**
     * Errors are always logged, but shown only when a view is bound and, unlike initAllViews,
     * without finishing the activity.
     */
    private void handleError(Throwable error) {
        LogWrapper.e(TAG, error.getMessage(), error);
        if(view==null){
            return;
        }

        view.showError(
                R.string.live_tv_error_in_opening_broadcast,
                false
        );
    }

}
