/*
 * Defines the three-way contract for the broadcast details screen. The Model exposes a stream of
 * Broadcast objects and of provider changes, creates the action buttons and holds configuration
 * and ad data. The Presenter subscribes to those streams and, on each broadcast, decides which
 * blocks and buttons the View should build. The View only renders and hands back its LoadingButton
 * slots and its FragmentActivity, which the Model needs to create buttons.
 */
package ch.rentevel.broadcasts.details.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import ch.rentevel.broadcasts.details.DetailsComponent;
import ch.rentevel.broadcasts.details.DetailsViewConfig;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.new_ad.images.AdBannerConfig;
import ch.rentevel.new_ad.images.AdConfig;
import ch.rentevel.new_ad.images.InternalTracker;

import io.reactivex.Observable;

public interface BroadcastDetailsFragmentMvp {

    /**
     * Rendering side; each getter returns the on-screen LoadingButton slot that the presenter
     * binds a ButtonPresenter to.
     */
    interface View {

        FragmentActivity getFragmentActivity();

        void initGeneralInfoBlock(Broadcast broadcast);

        void initLiveShowProgressBar(Broadcast broadcast);

        void initCrewMembers(@NonNull Broadcast broadcast);

        void redirectToStation(long stationId);

        /**
         * finishActivity true is used when the screen cannot show anything, false for recoverable
         * stream errors.
         */
        void showError(@StringRes int resId, boolean finishActivity);

        void showToast(@StringRes int resId);

        LoadingButton getDownloadButtonView();

        LoadingButton getCommunityButtonView();

        LoadingButton getPlayButtonView();

        LoadingButton getRecordButtonView();

        LoadingButton getWatchlistButtonView();

        LoadingButton getTrailerButtonView();

        void refreshProvider(Provider defaultProvider);

        void initBanner(AdConfig adBannerConfig, InternalTracker internalTracker);
    }

    /**
     * Data side; setViewConfig and setBundle are fed from the fragment arguments before the
     * broadcast is expected to be usable.
     */
    interface Model {
        /**
         * Each emission represents a full broadcast to render, so the presenter rebuilds the
         * screen from it.
         */
        Observable<Broadcast> getBroadcastStream();

        Button createPlayButton(FragmentActivity fragmentActivity);
        Button createDownloadButton(FragmentActivity fragmentActivity);
        Button createRecordButton(FragmentActivity fragmentActivity);
        Button createWatchlistButton(FragmentActivity fragmentActivity);
        Button createCommunityButton(FragmentActivity fragmentActivity);
        Button createTrailerButton(FragmentActivity fragmentActivity);

        void setViewConfig(DetailsViewConfig detailsViewConfig);
        void setBundle(Bundle bundle);

        void setComponent(DetailsComponent component);

        Observable<Provider> onProviderChange();

        boolean isPayingUser();

        void indexBroadcast(Broadcast broadcast);

        AdBannerConfig getAdBannerConfig();

        InternalTracker getInternalTracker();

        /**
         * Checked only when the view config already enables trailers, so both must agree for a
         * trailer button to appear.
         */
        boolean isTrailerAvailable(@NonNull Broadcast broadcast);
    }

    /**
     * Lifecycle entry points called by the fragment: bind the view, pass arguments and component,
     * react to logo taps, then unbind.
     */
    interface Presenter {
        void bindView(BroadcastDetailsFragmentMvp.View view);

        void unBindView();

        void setFragmentArguments(Bundle args);

        void onChannelLogoTap(long stationId);

        void setComponent(DetailsComponent broadcastDetailsComponent);
    }
}
