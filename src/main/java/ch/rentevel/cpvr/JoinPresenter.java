/*
 * Runs the join form. bindView attaches the view that the other methods call into. onNextClicked
 * either shows an upsell to basic users or moves the pager forward. join sends the form values
 * through the model and, back on the main thread, shows a confirmation or turns the API error code
 * into messages on the given FormModalStep. The view field is the shared state, and unBindView
 * clears it. Only the two asynchronous join callbacks check it for null, so onNextClicked,
 * onConfirmClicked and the start of join need a bound view.
 */
package ch.rentevel.cpvr;

import androidx.viewpager.widget.ViewPager;

import ch.rentevel.R;
import ch.rentevel.login.User;
import ch.rentevel.rest.ApiError;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;

class JoinPresenter implements JoinMvp.Presenter {

    private static final String TAG = "CpvrJoinPresenter";

    /**
     * Set once in the constructor. It answers the basic-user check, builds the exit intent and
     * performs the join request.
     */
    private JoinMvp.Model model;
    private JoinMvp.View view;

    JoinPresenter(JoinMvp.Model model) {
        this.model = model;
    }

    @Override
    public void bindView(JoinMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        view = null;
    }

    @Override
    public void onNextClicked(ViewPager pager) {
        // Basic users stay on the current page and see the upsell instead, so the pager never
        // advances for them.
        if (model.getUser().isBasicUser()) {
            LogWrapper.d(TAG, "show upsell");
            view.showUpsell(new CommunityAboUpsellModel());
        } else {
            // Moves exactly one page on from the current item. Basic users are handled above and
            // never reach this line.
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    @Override
    public void onConfirmClicked() {
        view.quit(model.createIntent());
    }

    @Override
    public void join(String nickname, boolean shareRecordings, boolean friendshipAutoAccept, FormModalStep formModalStep) {
        // Shown before the request starts. Both callbacks hide it, so it cannot stay visible once
        // the request ends while a view is bound.
        view.showLoading();
        // Results are moved to the main thread so the view calls below run on the UI thread. The
        // returned disposable is not kept, so unBindView does not cancel the request; the null
        // checks in the callbacks are what keep a removed view from being touched.
        model.join(nickname, shareRecordings, friendshipAutoAccept)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<User>() {
                    @Override
                    public void onSuccess(User user) {
                        // The view can be unbound while the request is in flight; in that case the
                        // result is dropped and nothing is shown.
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        view.showConfirmation();
                        view.hideKeyboard();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.hideKeyboard();
                        view.hideLoading();
                        // Turns any throwable into a code and a message. Only the code selects the
                        // message shown; the message is logged.
                        ApiError error = ApiError.fromThrowable(e);
                        LogWrapper.d(TAG, error.getErrorCode() + " " + error.getErrorMessage());
                        // For example, a code equal to ERROR_CODE_NICKNAME_INVALID shows the
                        // invalid-nickname text both as a form error and on the nickname field. A
                        // code not listed here reaches default and shows only the general error.
                        switch (error.getErrorCode()) {
                            case ERROR_CODE_ALREADY_REGISTERED:
                                formModalStep.showError(R.string.cpvr_join_error_already_registered);
                                break;
                            case ERROR_CODE_NICKNAME_INVALID:
                                formModalStep.showError(R.string.cpvr_join_error_invalid_nickname);
                                formModalStep.showNicknameErrors(R.string.cpvr_join_error_invalid_nickname);
                                break;
                            // Empty and missing nicknames fall through to one shared branch and
                            // get the same message.
                            case ERROR_CODE_NICKNAME_EMPTY:
                            case ERROR_CODE_NICKNAME_MISSING:
                                formModalStep.showError(R.string.cpvr_error_missing_nickname);
                                formModalStep.showNicknameErrors(R.string.cpvr_error_missing_nickname);
                                break;
                            case ERROR_CODE_SHARE_PERMISSION:
                                formModalStep.showError(R.string.cpvr_join_error_missing_share_permission);
                                break;
                            default:
                                formModalStep.showError(R.string.general_error_happened);
                                break;
                        }
                    }
                });
    }

    /**
     * Compared against ApiError.getErrorCode() in the switch above. They can serve as case labels
     * because each is a static final int set from a literal.
     */
    private static final int ERROR_CODE_ALREADY_REGISTERED = 10206;
    private static final int ERROR_CODE_NICKNAME_EMPTY = 10034;
    private static final int ERROR_CODE_NICKNAME_INVALID = 10035;
    private static final int ERROR_CODE_NICKNAME_MISSING = 10200;
    private static final int ERROR_CODE_SHARE_PERMISSION = 10201;
}
