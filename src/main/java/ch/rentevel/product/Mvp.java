package ch.rentevel.product;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.domainservices.remoteconfig.RemoteConfig;

import java.util.ArrayList;

/**
 * Contract of the product comparison screen (Comfort, Plus and Free).
 */
interface Mvp {

    interface View {
        void startShopComfortProductSelection();

        void startShopPlusProductSelection();

        /**
         * returnCode comes back as the login screen's result code.
         */
        void startLoginOrRegister(int returnCode);

        void startRegister();
    }

    interface Presenter extends GeneralPresenter<View> {
        void trackScreen(int screenName);

        /**
         * One fragment per product, in the order comfort, plus, free.
         */
        ArrayList<Fragment> createFragments(Resources resources);

        void onResultCode(int resultCode);

        /**
         * tag is the tag of the clicked banner button.
         */
        void handelNavigation(Object tag);

        void fetchRemoteConfig();
    }

    interface Model {
        RemoteConfig getRemoteConfig();

        void trackScreen(int screenName);

        void trackEvent(int category, int action, int label);

        boolean isAnonymous();
    }
}
