/*
 * Coordinates the alert list screen between the model and a bound view. Binding a view starts a
 * load at once, and results arrive on the main thread and replace the view's whole list. Every
 * subscription goes into one CompositeDisposable, which unbinding clears, so a load still running
 * when the view leaves is cancelled instead of touching a dead view.
 */
package ch.rentevel.user.alerts;

import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class UserAlertsPresenter implements UserAlertsMvp.Presenter {

    private static final String TAG = "AlertsPresenter";
    private UserAlertsMvp.View view;
    private UserAlertsMvp.Model model;
    private CompositeDisposable disposable;

    public UserAlertsPresenter(UserAlertsMvp.Model model) {
        this.model = model;
        disposable = new CompositeDisposable();
    }

    @Override
    public void bindView(UserAlertsMvp.View view) {
        this.view = view;
        // Loading inside bindView means every rebind, for example after a rotation, fetches the
        // list again.
        loadAlerts();
    }

    @Override
    public void loadAlerts() {
        disposable.add(model.fetchAlerts()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<Alert>>() {
                                @Override
                                public void accept(List<Alert> alerts) {
                                    // Guards against a result that arrives after unBindView has
                                    // cleared the view but before the disposal took effect.
                                    if (view != null) {
                                        view.replaceAlerts(alerts);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    LogWrapper.e(TAG, throwable.getMessage(), throwable);
                                }
                            }));
    }

    @Override
    public void onAlertClick(Alert alert) {
        // Tablets show details in a popup over the list, and other devices navigate to a separate
        // details screen.
        if (model.isTablet()) {
            view.openAlertDetailPopup(alert);
        } else {
            view.gotoDetails(alert);
        }
    }

    @Override
    public void unBindView() {
        view = null;
        disposable.dispose();
        // A disposed CompositeDisposable at once disposes anything added to it later, so a fresh
        // one is needed for the next bindView's load to run.
        disposable = new CompositeDisposable();
    }

}
