/*
 * Connects the model to the bound activity. onProvider stores the provider and refreshes every
 * view element. A button tap either sends the friend request or, once the friendship is confirmed,
 * closes the screen with the provider as the result. The request runs as an RxJava Single kept in
 * a CompositeDisposable, so unBindView can cancel it. Success triggers the same full refresh,
 * while failure hides the spinner and maps the error code to a dialog.
 */
package ch.rentevel.cpvr.friend;

import android.content.Intent;

import ch.rentevel.R;
import ch.rentevel.broadcasts.details.BroadcastDetailsActivity;
import ch.rentevel.cpvr.CommunityClient;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.rest.ApiError;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class FriendFlowPresenter implements FriendFlowMvp.Presenter {
    private static final String TAG = FriendFlowPresenter.class.getSimpleName();
    private FriendFlowMvp.Model model;
    private FriendFlowMvp.View view;
    private CompositeDisposable disposable = new CompositeDisposable();

    public FriendFlowPresenter(FriendFlowMvp.Model model) {
        this.model = model;
    }

    /**
     * Every failure is logged. A dialog with an empty title appears only for the four community
     * codes below; any other code shows nothing further.
     */
    private void handleError(Throwable throwable) {
        ApiError apiError = ApiError.fromThrowable(throwable);
        LogWrapper.e(TAG, throwable.getMessage(), throwable);

        switch (apiError.getErrorCode()) {
            case CommunityClient.AUTO_ACCEPT_NOT_ACTIVE:
                view.showModalError("", R.string.cpvr_error_auto_accept_not_active);
                break;
            case CommunityClient.FRIEND_IS_NOT_COMMUNITY_MEMBER:
                view.showModalError("", R.string.cpvr_error_friend_not_community_member);
                break;
            case CommunityClient.FRIEND_NOT_FOUND:
                view.showModalError("", R.string.cpvr_error_friend_not_found);
                break;
            case CommunityClient.USER_IS_NOT_COMMUNITY_MEMBER:
                view.showModalError("", R.string.cpvr_error_user_not_community_member);
                break;
        }
    }

    private Intent toIntent(Provider provider) {
        return BroadcastDetailsActivity.createOnResultIntent(provider);
    }

    @Override
    public void onFriendRequestClicked() {
        // Three cases: confirmed and already a friend closes the screen; confirmed but not yet a
        // friend does nothing; not confirmed sends the request.
        if (model.isConfirmed()) {
            if (model.isFriend()) {
                this.view.quit(toIntent(this.model.getProvider()));
            }
        } else {
            // On success update hides the spinner again, and on failure the error branch does.
            this.view.showLoadingIndicator();
            // Both callbacks touch views, so their results are moved to the main thread.
            disposable.add(model.makeFriendRequest()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            result -> {
                                this.update(model);
                            },
                            error -> {
                                view.hideLoadingIndicator();
                                handleError(error);
                            }
                    )
            );
        }
    }

    @Override
    public void onProvider(Provider provider) {
        model.setProvider(provider);
        update(this.model);
    }

    @Override
    public void onBack() {
        this.view.quit(toIntent(this.model.getProvider()));
    }

    private void update(FriendFlowMvp.Model model) {
        // Skips the refresh when no view is bound, for example when onProvider runs before
        // bindView or after unBindView.
        if (this.view == null) {
            return;
        }
        view.setCommunityUserImage(model.getImage());
        view.setCommunityUserImageBorder(model.getImageBorderColor());
        view.setTags(model.getTags());
        view.setInfo(model.getInfo());
        view.setCommunityUserImageCheckMark(model.getCheckMark());
        view.setButtonTitle(model.getButtonTitle());
        view.setFlowTitle(model.getFlowTitle());
        view.hideLoadingIndicator();
        view.setProviderName(model.getProviderName());
        view.setSubtitle(model.getSubtitle());
    }

    @Override
    public void bindView(FriendFlowMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        view = null;

        // Disposing cancels a request still in flight, so neither callback runs once the view is
        // gone.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }
}
