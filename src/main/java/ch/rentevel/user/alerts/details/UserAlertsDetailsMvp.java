/*
 * Groups the contracts for the alert details screen: a presenter sits between a view that shows
 * alerts and opens links, and a model that loads alerts, marks them read and records analytics.
 */
package ch.rentevel.user.alerts.details;

import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.common.mvp.GeneralView;
import ch.rentevel.user.alerts.Alert;

import io.reactivex.Observable;

import java.util.List;

public interface UserAlertsDetailsMvp {
    
    interface View extends GeneralView {
        void addAlerts(List<Alert> alerts);

        void gotoWebView(Alert alert);

    }

    interface Presenter extends GeneralPresenter<UserAlertsDetailsMvp.View> {
        void onLinkClicked(Alert alert);
        void onAlertView(Alert alert);
    }

    interface Model {
        Observable<List<Alert>> fetchAlerts();
        void markAsRead(Alert alert);
        void trackLinkClick(Alert alert);
        void trackAlertView(Alert alert);
    }
}
