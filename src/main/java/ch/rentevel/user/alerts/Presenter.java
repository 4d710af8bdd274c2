/*
 * Drives the alerts list. Binding a view starts a load, and results reach the view on the Android
 * main thread. A tap opens a popup on tablets and a detail screen otherwise. Every load
 * subscription goes into one CompositeDisposable, which unBindView disposes and then drops.
 */
package ch.rentevel.user.alerts;

import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class Presenter implements Mvp.Presenter {

	private static final String TAG = "AlertsPresenter";

	private Mvp.Model model;
	private Mvp.View view;
	private CompositeDisposable disposable;

	public Presenter(Mvp.Model model) {
		this.model = model;
		disposable = new CompositeDisposable();
	}

	@Override
	public void bindView(Mvp.View view) {
		this.view = view;
		loadAlerts();
	}

	@Override
	public void loadAlerts() {
		disposable.add(
				model.fetchAlerts()
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								alerts -> {
									// loadAlerts can run with no view bound, and the result is
									// then dropped; errors are only logged, so the view is never
									// told of a failure.
									if (view != null) {
										view.replaceAlerts(alerts);
									}
								},
								e -> LogWrapper.e(TAG, e.getMessage(), e)
						)
		);
	}

	@Override
	public void onAlertClick(Alert alert) {
		if (model.isTablet()) {
			view.openAlertDetailPopup(alert);
		} else {
			view.gotoDetails(alert);
		}
	}

	@Override
	public void unBindView() {
		this.view = null;
		disposable.dispose();
		disposable = null;
	}

}
