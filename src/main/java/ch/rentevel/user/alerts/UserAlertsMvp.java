package ch.rentevel.user.alerts;

import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.common.mvp.GeneralView;

import io.reactivex.Single;

import java.util.List;

public interface UserAlertsMvp {

    /**
     * The view is bound and unbound by its host; loading may start on bind.
     */
    interface Presenter extends GeneralPresenter<View> {

        /**
         * Should load all alerts associated with the current user
         */
        void loadAlerts();

        /**
         * Chooses between popup and details screen depending on device type.
         */
        void onAlertClick(Alert alert);
    }

    interface Model {
        Single<List<Alert>> fetchAlerts();

        boolean isTablet();
    }

    interface View extends GeneralView {
        /**
         * @param alerts new list of alerts
         */
        void replaceAlerts(List<Alert> alerts);

        /**
         * Used on phones; openAlertDetailPopup is used on tablets.
         */
        void gotoDetails(Alert alert);

        void openAlertDetailPopup(Alert alert);
    }

}
