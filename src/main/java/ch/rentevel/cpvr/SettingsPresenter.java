/*
 * Presenter of the settings screen. It loads settings into the view, turns switch changes into
 * setting updates under fixed keys, and runs the leave action with a spinner. Fetch and leave
 * subscriptions live in its own CompositeDisposable, and callbacks arrive on the main thread.
 * Callbacks check the view for null first, since it may be unbound by then.
 */
package ch.rentevel.cpvr;

import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

class SettingsPresenter implements SettingsMvp.Presenter {

    private static final String TAG = SettingsPresenter.class.getSimpleName();

    /**
     * Null while unbound. Asynchronous callbacks check it before use.
     */
    private SettingsMvp.View view;

    private CompositeDisposable disposable = new CompositeDisposable();
    private SettingsMvp.Model model;

    SettingsPresenter(SettingsMvp.Model model) {
        this.model = model;
    }

    @Override
    public void bindView(SettingsMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        // Cancels a pending fetch or leave so that no callback reaches a destroyed activity.
        // model.release() then cancels pending setting updates.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        model.release();
        view = null;
    }

    @Override
    public void onEmailNotificationChanged(boolean enable) {
        // The setting keys are the server's names, sent unchanged through the model.
        model.setSetting("community_friendship_mail", enable);
    }

    @Override
    public void onFriendshipSettingChanged(boolean autoAccept) {
        model.setSetting("community_friendship_auto_accept", autoAccept);
    }

    @Override
    public void init() {
        // Settings arrive on the main thread. Errors only hide the spinner, and the switches keep
        // their layout defaults.
        disposable.add(model.fetchSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(settings -> {
                    if (this.view != null) {
                        this.view.initViews(settings.communityFriendshipMail, settings.communityFriendshipAutoAccept);
                    }
                }, this::handleError));
    }

    @Override
    public void onLeaveClicked() {
        // Uses the view without a null check, so a view must be bound. The spinner is hidden again
        // on both success and error.
        view.showLoading();
        disposable.add(model.leaveCommunity()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            if (this.view != null) {
                                view.hideLoading();
                                view.gotoCommunityJoinModal();
                            }
                        },
                        this::handleError
                ));
    }

    /**
     * The failure is logged and the spinner hidden; the user sees no message.
     */
    private void handleError(Throwable throwable) {
        LogWrapper.e(TAG, throwable.getMessage());
        if (this.view != null) {
            view.hideLoading();
        }
    }

}
