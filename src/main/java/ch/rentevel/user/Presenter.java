/*
 * Presenter for the user screen: it forwards view events to the model and pushes model data to the
 * view. The expected order is bindView, then initViews, then any actions, then unBindView. The
 * other methods dereference view or model, so they need the presenter to be bound. The only
 * asynchronous work is the alert count, whose subscription is kept so it can be replaced or
 * cancelled.
 */
package ch.rentevel.user;

import android.content.Context;
import android.content.Intent;

import ch.rentevel.livetv.LiveTvActivity;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

class Presenter implements Mvp.Presenter {

    private static final String TAG = "UserDetailsPresenter";

    private Mvp.View view;
    private Mvp.Model model;
    private Disposable disposable;

    Presenter(Mvp.Model model) {
        this.model = model;
    }

    @Override
    public void bindView(Mvp.View view) {
        this.view = view;
    }

    @Override
    public void initViews() {
        view.initViews(model.getUser());
        refreshUserAlerts();
    }

    @Override
    public void refreshUserAlerts() {
        // Disposing the previous request first stops an older, slower response from overwriting a
        // newer badge count.
        if (disposable != null) {
            disposable.dispose();
        }
        // Results arrive on the main thread so the view can be updated directly; errors are only
        // logged and leave the badge as it was.
        disposable = model.fetchAlertsCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        integer -> view.setBadgeCount(integer),
                        e -> LogWrapper.e(TAG, e.getMessage(), e));
    }

    @Override
    public void unBindView() {
        this.view = null;
        this.model = null;
        // Disposing stops a pending count from calling into the view after the view has been
        // cleared.
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
    }

    @Override
    public void trackScreen(int screen) {
        model.trackScreen(screen);
    }

    @Override
    public void trackEvent(int category, int event) {
        model.trackEvent(category, event);
    }

    @Override
    public void logOut(Context applicationContext) {
        // The logout intent targets LiveTvActivity, which the authentication manager receives as
        // the finish intent.
        model.logout(applicationContext, new Intent(applicationContext, LiveTvActivity.class));
    }

    @Override
    public void login() {
        view.startLoginRegisterActivity();
    }

    @Override
    public void openSettings() {
        view.openSettings();
    }

    @Override
    public void openAbout() {
        view.openAbout();
    }

    @Override
    public void openShop() {
        view.openShop();
    }

    @Override
    public void goWatchlist() {
        view.openWatchlist();
    }

    @Override
    public void onAlertsMenuClicked() {
        // Tablets show the alert list in a popup, while phones open a separate screen.
        if (model.isTablet()) {
            view.openAlertListPopup();
        } else {
            view.gotoAlertListActivity();
        }
    }
}
