/*
 * Handles the alert detail screen. Binding loads the alerts and adds them to the view on the main
 * thread. Viewing an alert tracks it and then marks it read. A link tap opens the web view and
 * then tracks the click.
 */
package ch.rentevel.user.alerts.details;

import ch.rentevel.user.alerts.Alert;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@SuppressWarnings("WeakerAccess")
public class Presenter implements Mvp.Presenter {

	private static final String TAG = "AlertsDetailsPresenter";

	private Mvp.Model model;
	private Mvp.View view;
	private Disposable disposable;

	public Presenter(Mvp.Model model) {
		this.model = model;
	}

	@Override
	public void onLinkClicked(final Alert alert) {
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
	public void bindView(Mvp.View view) {
		this.view = view;
		disposable = model.fetchAlerts()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						alerts -> view.addAlerts(alerts),
						e -> LogWrapper.e(TAG, e.getMessage(), e)
				);
	}

	@Override
	public void unBindView() {
		this.view = null;
		// The null check lets unBindView run before any bindView, and the isDisposed check skips a
		// subscription that has already ended.
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
	}

}
