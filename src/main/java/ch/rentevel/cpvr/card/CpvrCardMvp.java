/*
 * Declares the three roles of a cpvr card. The model supplies values derived from the broadcast.
 * The presenter pulls those values and pushes them into the view. The view renders them and
 * performs navigation. The presenter must be bound to a view and given a broadcast before init is
 * called.
 */
package ch.rentevel.cpvr.card;

import android.net.Uri;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.cpvr.Provider;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contains the mvp interfaces of the cpvr cards.
 */

interface CpvrCardMvp {

    interface Model {

        /**
         * Emits provider changes that concern the held broadcast's provider.
         */
        Observable<Provider> onProviderUpdate();

        void setBroadcast(Broadcast broadcast);

        /**
         * The image representing the broadcaster.
         */
        Uri getImage();

        boolean shouldOpenPopup();

        int getProfileColor();

        Broadcast getBroadcast();

        String getTitle();

        String getSubtitle();

        String getInfo();

        Uri getStationImageUri();

        Uri getPreviewImageUri();

        int getPosition();

        int getMaxPosition();

        boolean hasHeartbeat();

        String getUsername();

        List<String> getGenres();
    }

    interface Presenter extends GeneralPresenter<View> {

        void init();

        void setBroadcast(Broadcast broadcast);

        void onCardClick();
    }

    interface View {

        void setTitle(String title);

        void setSubtitle(String subtitle);

        void setInfo(String info);

        void setLogo(Uri logo);

        void setImageView(Uri imageuri);

        void setProgress(int progress, int maxProgress);

        void setUserProfileColor(int userColor);

        void setUsername(String username);

        void setGenres(List<String> genres);

        /**
         * Receives the provider image in text form; the presenter converts the model's URI with
         * toString.
         */
        void setUserImage(String userImage);

        /**
         * For each accepted click the presenter calls exactly one of openPopup or openActivity,
         * chosen by the model's device check.
         */
        void openPopup(Broadcast broadcast);

        void openActivity(Broadcast broadcast);

    }


}
