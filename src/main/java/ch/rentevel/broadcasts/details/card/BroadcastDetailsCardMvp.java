/*
 * Defines the three roles of the broadcast details card: a View that renders sections and exposes
 * button slots, a Presenter that is given the config, broadcast and component, and a Model that
 * loads the broadcast and creates buttons. BroadcastDetailsCardModel implements the Model; the
 * presenter moves data from the model's broadcast stream into the View's init methods.
 */
package ch.rentevel.broadcasts.details.card;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import ch.rentevel.broadcasts.details.DetailsComponent;
import ch.rentevel.broadcasts.details.DetailsViewConfig;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.Image;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.common.mvp.GeneralView;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.custom_views.LoadingButton;
import ch.rentevel.new_ad.images.AdConfig;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.trailers.Trailer;

import io.reactivex.Observable;

import java.util.List;

interface BroadcastDetailsCardMvp {

    /**
     * The LoadingButton getters return the slots the action buttons made by the Model are shown
     * in; each init method fills one section of the card from a broadcast.
     */
    interface View extends GeneralView {

        LoadingButton getPlayButtonView();

        LoadingButton getRecordButtonView();

        LoadingButton getDownloadButtonView();

        LoadingButton getWatchlistButtonView();

        LoadingButton getTrailerButtonView();

        void initImage(Image image);

        void initGeneralInfoBlock(Broadcast broadcast);

        void initCrewMembers(Broadcast broadcast);

        void initLiveShowProgressBar(Broadcast broadcast);

        void initTrailer(Broadcast broadcast, Trailer trailer);

        FragmentActivity getFragmentActivity();

        void redirectToStation(long id);

        /**
         * stringId is a string resource id; finishAfterDisplay tells whether the screen should
         * close after the error is shown.
         */
        void showError(int stringId, boolean finishAfterDisplay);

        void initShareButton();

        void initBanner(AdConfig adBannerConfig, InternalTracker internalTracker);


        void refreshProviderView(Provider provider);
    }

    /**
     * setViewConfig and setComponent hand on to the Model the config that picks the fetch source
     * and the component that injects buttons.
     */
    interface Presenter extends GeneralPresenter<BroadcastDetailsCardMvp.View> {

        void setBroadcast(Broadcast broadcast);

        void setViewConfig(DetailsViewConfig config);

        void onChannelLogoTap(long id);

        void shareBroadcast(Context context);

        void setComponent(DetailsComponent component);
    }

    /**
     * setViewConfig must precede setBroadcastId in the implementation, because the fetch reads the
     * config to choose its source.
     */
    interface Model {

        List<Image> getBroadcastImages(Broadcast broadcast);

        DetailsViewConfig getViewConfig();

        void setViewConfig(DetailsViewConfig filled);

        boolean isDownloadAvailable(Broadcast broadcast);

        boolean isTrailerAvailable(Broadcast broadcast);

        ch.rentevel.broadcasts.list.button.Button createRecordButton(FragmentActivity activity);

        ch.rentevel.broadcasts.list.button.Button createPlayButton(FragmentActivity activity);

        ch.rentevel.broadcasts.list.button.Button createWatchlistButton(FragmentActivity activity);

        ch.rentevel.broadcasts.list.button.Button createCommunityButton(FragmentActivity activity);

        /**
         * Returns nothing; the loaded broadcast, or the error, arrives through getBroadcastStream,
         * which must be subscribed to before the result is emitted.
         */
        void setBroadcastId(long id);

        Observable<Broadcast> getBroadcastStream();

        ch.rentevel.broadcasts.list.button.Button createDownloadButton(FragmentActivity activity);

        Trailer getTrailer(Broadcast broadcast);

        Image getPreviewImage(Broadcast broadcast);

        Observable<Provider> onProviderChange();

        void setProvider(Provider provider);

        void setComponent(DetailsComponent component);

        void shareBroadCast(Context context, Broadcast broadcast);

        /**
         * This Button is the imported list.button.Button, the same type the other create methods
         * name in full.
         */
        Button createTrailerButton(FragmentActivity activity);

        /**
         * The implementation declares AdBannerConfig as its return type, a covariant override that
         * compiles only because AdBannerConfig is an AdConfig.
         */
        AdConfig getAdBannerConfig();

        InternalTracker getInternalTracker();

        void indexBroadcast(Broadcast broadcast);

        boolean isPayingUser();
    }
}
