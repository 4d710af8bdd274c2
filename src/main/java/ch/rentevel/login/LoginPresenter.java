/*
 * Validates the login form through one shared LoginValidator, sends the credentials to
 * AuthenticationManager and reports the outcome to the bound view on the main thread. A success
 * goes either to the missing-data screen or to a success message. A failure is turned into a
 * network message, the server's own message, or a generic error, in that order of preference.
 */
package ch.rentevel.login;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import ch.rentevel.R;
import ch.rentevel.common.KeyboardManager;
import ch.rentevel.error_processing.ApiErrorCodes;
import ch.rentevel.rest.ApiError;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Username/password login. The view is held only between bindView and unBindView; results that
 * arrive after unBindView are dropped, while the login itself is still stored by
 * AuthenticationManager.
 */
class LoginPresenter implements LoginMvp.Presenter {

    private static final String TAG = LoginPresenter.class.getSimpleName();

    private final AuthenticationManager authenticationManager;
    private final KeyboardManager keyboardManager;
    private final Context context;
    private final LoginValidator validator;
    /**
     * Null before bindView and after unBindView; every view call checks it first.
     */
    private LoginMvp.View view;

    LoginPresenter(AuthenticationManager authenticationManager, KeyboardManager keyboardManager, Context context) {
        this.authenticationManager = authenticationManager;
        this.keyboardManager = keyboardManager;
        this.context = context;
        // validate() returns this same validator, so each call overwrites the previous result.
        this.validator = new LoginValidator(context.getResources());
    }

    @Override
    public void bindView(LoginMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;
    }

    @Override
    public void hideKeyboard(Activity activity) {
        keyboardManager.hide(activity);
    }

    /**
     * The two values are keyed by the view's field constants, which the validator uses to attach
     * each error to its field.
     */
    @Override
    public Validator validate(String userName, String password) {
        Map<String, String> data = new HashMap<>();
        data.put(LoginMvp.View.FIELD_USERNAME, userName);
        data.put(LoginMvp.View.FIELD_PASSWORD, password);
        validator.validate(data);
        return validator;
    }

    /**
     * The returned subscription is not stored, so the request keeps running after unBindView; the
     * callbacks rely on the view null checks instead.
     */
    @Override
    public void login(String username, String password) {
        if (view != null) {
            view.hideError();
        }
        // Switching to the main thread is needed because both callbacks touch the view.
        authenticationManager.login(username, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoggedIn, this::onLoginError);
    }

    /**
     * Users whose account lacks data go to the screen that collects it, and the host finishes the
     * login when that screen returns.
     */
    private void onLoggedIn(User user) {
        if (view == null) return;
        if (user.isDataMissing()) {
            view.gotoAddMissingDataActivity();
        } else {
            view.showSuccessfulMessage(context.getString(R.string.login_successful));
        }
    }

    /**
     * The failure is logged before the view check, so it is recorded even when no view is bound.
     */
    private void onLoginError(Throwable throwable) {
        LogWrapper.e(TAG, "login failed", throwable);
        if (view == null) return;
        ApiError error = ApiError.fromThrowable(throwable);
        // A network error takes precedence over any message; a message of only spaces, such as "
        // ", counts as empty and yields the generic text.
        if (error.getErrorCode() == ApiErrorCodes.ERROR_NETWORK) {
            view.showError(context.getString(R.string.general_toast_no_network));
        } else if (error.getErrorMessage() != null && !error.getErrorMessage().trim().isEmpty()) {
            view.showError(error.getErrorMessage());
        } else {
            view.showError(context.getString(R.string.general_error_happened));
        }
    }

    /**
     * Replaces the login fragment with the register form in the same container. Back returns to
     * the login form.
     */
    @Override
    public void switchToRegister(Fragment currentFragment) {
        // A fragment's id is the id of the container it sits in, so the register form takes the
        // login form's place there.
        currentFragment.getParentFragmentManager()
                .beginTransaction()
                .replace(currentFragment.getId(), new RegisterFragment())
                .addToBackStack(null)
                .commit();
    }
}
