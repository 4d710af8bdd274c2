/*
 * Contract between the broadcast details view, its presenter and its model. The presenter reads
 * the intent, configures the model and calls setViewConfig before extractBroadcastFromBundle. It
 * then renders each broadcast the model emits on getBroadcastStream through the View methods.
 */
package ch.rentevel.broadcasts.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.entities.Image;
import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.trailers.Trailer;

import io.reactivex.Observable;

import java.util.List;

interface BroadcastDetailsPopupMvp {
    /**
     * The presenter calls these from its main-thread subscriber, and only while a view is bound.
     */
    interface View {
        void showToast(int messageId, boolean lengthShort);
        void initTrailer(Broadcast broadcast, Trailer trailer);
        void initCollapsibleTitle(String title);
        void initFixedTitle(String title);
        void setupShareButton(Broadcast broadcast);
        void removeBroadcastImages();
        void initBroadcastImages(List<Image> images);
        void initDetailsFragment(Broadcast broadcast, Provider provider, DetailsViewConfig viewConfig);
    }

    interface Presenter extends GeneralPresenter<BroadcastDetailsPopupMvp.View>{
        void initWithIntentData(Intent intent);
        void onShareButtonClicked(Activity activity, Broadcast broadcast);
        void onCommunityJoinFlowFinished(Context context);
        void onCommunityProviderChanged(Provider provider);
    }

    /**
     * updateCommunityProviderData and getProvider act on the last broadcast that was loaded, so
     * they need a prior successful load.
     */
    interface Model {
        void updateCommunityProviderData(Provider provider);
        Observable<Broadcast> getBroadcastStream();
        Trailer getTrailer(Broadcast broadcast);
        List<Image> getBroadcastImages(Broadcast broadcast);
        void setViewConfig(DetailsViewConfig viewConfig);
        void extractBroadcastFromBundle(Intent intent);
        Provider getProvider();
    }
}
