/*
 * Connects the alert details view to its model. Binding starts loading alerts and hands the list
 * to the view on the Android main thread, while view and link callbacks go to the model for
 * tracking and read marking. bindView must come before onLinkClicked, which uses the view, and
 * unBindView drops the view and cancels a pending load.
 */
package ch.rentevel.user.alerts.details;

import ch.rentevel.user.alerts.Alert;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class UserAlertsDetailsPresenter implements UserAlertsDetailsMvp.Presenter {
    private static final String TAG = "AlertsDetailsPresenter";

    private UserAlertsDetailsMvp.View view;
    private UserAlertsDetailsMvp.Model model;
    /**
     * Holds the subscription from the latest bindView, and it is disposed on unbind so a late
     * result cannot reach a released view.
     */
    private Disposable disposable;

    public UserAlertsDetailsPresenter(UserAlertsDetailsMvp.Model model) {
        this.model = model;
    }

    @Override
    public void onLinkClicked(Alert alert) {
        LogWrapper.d(TAG, "onLinkClicked():" + alert.getData().getLink());
        view.gotoWebView(alert);
        model.trackLinkClick(alert);
    }

    @Override
    public void onAlertView(Alert alert) {
        model.trackAlertView(alert);
        model.markAsRead(alert);
    }

    @Override
    public void bindView(UserAlertsDetailsMvp.View view) {
        this.view = view;

        this.disposable = model
                .fetchAlerts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        view::addAlerts,
                        throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)
                );
    }

    @Override
    public void unBindView() {
        view = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
