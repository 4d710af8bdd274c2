/*
 * Contract of the rent-flow card. The presenter takes a broadcast, builds a model from it and
 * copies the logo, info, title, subtitle and preview image into the matching view setters one by
 * one.
 */
package ch.rentevel.cpvr.rent;

import android.net.Uri;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.mvp.GeneralPresenter;

/**
 * Contract of the broadcast card shown on the rent flow screen.
 */
public interface CardMvp {

    interface Model {
        Uri getLogo();

        String getInfo();

        String getTitle();

        String getSubtitle();

        Uri getPreviewImage();
    }

    interface View {
        void setLogo(Uri uri);

        void setInfo(String text);

        void setTitle(String text);

        void setSubtitle(String text);

        void setPreviewImage(Uri uri);
    }

    interface Presenter extends GeneralPresenter<View> {
        void onBroadcast(Broadcast broadcast);
    }
}
