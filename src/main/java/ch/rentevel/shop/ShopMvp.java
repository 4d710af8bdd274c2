/*
 * Contract for the shop screen's three roles: the presenter reads data and sends tracking through
 * Model, controls what is visible through View, and the activity calls Presenter from lifecycle
 * callbacks and clicks.
 */
package ch.rentevel.shop;

import androidx.annotation.StringRes;

import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.common.mvp.GeneralView;

import io.reactivex.Single;

import java.util.Date;

public interface ShopMvp {

    interface Model {
        void trackScreen(int resId);

        void trackEvent(int category, int action);

        /**
         * Emits one value or an error; the presenter observes the result on the main thread.
         */
        Single<UserFeature> getUserFeatures();

        /**
         * Emits the replay start date returned by the server, or an error.
         */
        Single<Date> setReplayDate();

        @StringRes
        int getAboNameStringResId(SubscriptionRole role);

        boolean isValid(Subscription subscription);
    }

    interface View extends GeneralView {
        void hideProcessBar();

        void showProcessBar();

        void hideStartReplayButton();

        void showStartReplay();

        void hideThankYouContainer();

        void showThankYouContainer();

        void showHeadlineContainerNormal();

        void hideHeadlineContainerNormal();

        void hideHeadlineContainerAdvanced();

        void showHeadlineContainerAdvanced();

        void showReplayActivatedContainer();

        void hideReplayActivatedContainer();

        void showRetryButton();

        void hideRetryButton();

        void showErrorToast();

        /**
         * Receives text that is already formatted, not a raw date.
         */
        void setAboDate(String date);

        void setAboType(int resId);

        void startDetailsPage();

    }

    /**
     * bindView and unBindView come from GeneralPresenter. The other methods use the bound view, so
     * they belong between those two calls.
     */
    interface Presenter extends GeneralPresenter<View> {
        void trackScreen(int resId);

        void getUserFeaturesFromApi();

        void setReplayDate();

        void onStartDetailsPageClick();
    }
}
