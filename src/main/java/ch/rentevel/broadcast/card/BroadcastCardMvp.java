package ch.rentevel.broadcast.card;

import android.net.Uri;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.common.mvp.GeneralView;

/**
 * Contracts for one broadcast card. The presenter reads display values from the Model and pushes
 * them into the View. The View reports clicks back to the presenter, which then asks the View to
 * open either a popup or an activity.
 */
interface BroadcastCardMvp {
    interface View extends GeneralView {
        void openPopup(Broadcast broadcast);
        void openActivity(Broadcast broadcast);
        void setTitle(String title);
        void setSubtitle(String subtitle);
        void setInfo(String info);
        void setLogo(Uri logo);
        void setPreviewImage(Uri image);
        /**
         * duration becomes the bar's maximum and position its progress. The bar is shown only when
         * this method is called.
         */
        void setProgressBar(int duration, int position);
    }

    interface Presenter extends GeneralPresenter<BroadcastCardMvp.View> {
        void setBroadcast(Broadcast broadcast);
        void onCardClick();
    }

    interface Model {
        void setBroadcast(Broadcast broadcast);
        Uri getPreviewImage();
        boolean shouldOpenPopup();
        @Deprecated
        Broadcast getBroadcast();
        String getTitle();
        String getSubtitle();
        String getInfoText();
        Uri getStationLogoUri();
        boolean hasHeartbeat();
        int getDuration();
        int getHeartbeatPosition();
    }
}
