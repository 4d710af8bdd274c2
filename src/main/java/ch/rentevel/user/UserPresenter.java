/*
 * Mediates between the user screen's view and model. bindView attaches the view, and initViews
 * pushes the current user to it and starts an alert-count fetch. Click handlers either forward
 * straight to the view or consult the model first. Asynchronous model results are observed on the
 * Android main thread and held in one CompositeDisposable. unBindView nulls view and model and
 * disposes that composite, so bindView must come before any call that touches the view.
 */
package ch.rentevel.user;

import android.content.Context;
import android.content.Intent;

import ch.rentevel.livetv.LiveTvActivity;
import ch.rentevel.login.User;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

class UserPresenter implements UserMvp.Presenter {

    private static final String TAG = "UserDetailsPresenter";

    private UserMvp.View view;
    private UserMvp.Model model;
    /**
     * Collects every subscription started here so unBindView can cancel them all at once; fetches
     * still running then never call back into the released view.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    UserPresenter(UserMvp.Model model) {
        this.model = model;
    }

    @Override
    public void bindView(UserMvp.View view) {
        this.view = view;
    }

    @Override
    public void initViews() {
        view.initViews(model.getUser());
        refreshUserAlerts();
    }

    @Override
    public void refreshUserAlerts() {
        // The badge shows the total the model emits; a failed fetch is only logged, and the badge
        // keeps its previous value.
        disposable.add(model.fetchAlertsCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    total -> view.setBadgeCount(total),
                    throwable -> {
                        LogWrapper.e(TAG, throwable.getMessage(), throwable);
                    }
                ));
    }

    @Override
    public void onCommunityClick() {
        // Anonymous users are asked to log in; for everyone else the model fetches fresh user
        // data, which decides between community settings and joining.
        if (model.getUser().isAnonymous()) {
            view.showLoginModal();
        } else {
            disposable.add(createFetchUserDisposable());
        }
    }

    private Disposable createFetchUserDisposable() {
        return model.fetchUserData()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(user -> LogWrapper.d(TAG, "UserCommunityStatus: " + user.isCommunityUser()))
                .subscribe(
                        this::onUserDataWhenCommunityClick,
                        throwable -> {
                            LogWrapper.e(TAG, throwable.getMessage(), throwable);
                        });
    }

    /**
     * A non-null communityMemberSince means the user has already joined, so settings open; null
     * leads to the join prompt instead.
     */
    private void onUserDataWhenCommunityClick(User user) {
        if (user.communityMemberSince() != null) view.openCommunitySettings();
        else view.openCommunityJoinModal();
    }

    @Override
    public void unBindView() {
        view = null;
        model = null;
        // The null and isDisposed checks let a repeated unBindView pass without effect.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    @Override
    public void trackScreen(int screen) {
        model.trackScreen(screen);
    }

    @Override
    public void trackEvent(int category, int action) {
        model.trackEvent(category, action);
    }

    @Override
    public void logOut(Context context) {
        model.logout(context, new Intent(context, LiveTvActivity.class));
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
        // Tablets show the alerts as a popup; on other devices the view opens the full list.
        if (model.isTablet()) {
            view.openAlertListPopup();
        } else {
            view.openAlertList();
        }
    }
}
