/*
 * Runs the Facebook sign-in flow for the login screen. bindView must come first, because it stores
 * the view and registers the callback that all later results reach. login() then starts the
 * Facebook login and shows a progress bar. The host activity hands its activity result to
 * onFacebookResult, and the CallbackManager passes it on to that callback. A successful login
 * exchanges the Facebook access token through the AuthenticationManager, and the result is handled
 * on the main thread: the app either opens the missing-data screen or shows a success message, or
 * it maps the error to a message.
 */
package ch.rentevel.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.rentevel.R;
import ch.rentevel.error_processing.ApiErrorCodes;
import ch.rentevel.rest.ApiError;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

class FacebookLoginPresenter implements FacebookLoginMvp.Presenter {

    /**
     * Read permissions asked of Facebook on every login, and fixed for the lifetime of the class.
     */
    private static final List<String> FB_PERMISSIONS = Arrays.asList("public_profile", "email");

    private LoginManager facebookLoginManager;
    private AuthenticationManager authenticationManager;
    private CallbackManager callbackManager;
    private Context context;
    private FacebookLoginMvp.View view;

    FacebookLoginPresenter(LoginManager facebookLoginManager,
                           AuthenticationManager authenticationManager,
                           CallbackManager callbackManager,
                           Context context) {
        this.facebookLoginManager = facebookLoginManager;
        this.authenticationManager = authenticationManager;
        this.context = context;
        this.callbackManager = callbackManager;
    }

    @Override
    public void bindView(FacebookLoginMvp.View view) {
        this.view = view;
        // Registers one new callback for each bindView call. Without this, results forwarded
        // through onFacebookResult never reach onSuccess, onCancel or onError.
        facebookLoginManager.registerCallback(callbackManager, new FacebookCallbackImpl());
    }

    @Override
    public void login(Activity activity) {
        facebookLoginManager.logInWithReadPermissions(activity, FB_PERMISSIONS);
        // The progress bar stays up until a callback or the Rx handlers below hide it.
        view.showProgressBar();
    }

    @Override
    public boolean isFacebookCallbackRequestCode(int requestCode) {
        // Only this exact request code counts as a Facebook result. Any other code is left for the
        // host activity to handle.
        return requestCode == FacebookSdk.getCallbackRequestCodeOffset();
    }

    @Override
    public void onFacebookResult(int requestCode, int resultCode, Intent data) {
        // The CallbackManager routes the result to the callback registered in bindView.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private class FacebookCallbackImpl implements FacebookCallback<LoginResult> {
        @Override
        public void onSuccess(LoginResult loginResult) {
            // Sends the Facebook token to the backend. Results are switched to the main thread so
            // the handlers can touch the view.
            authenticationManager.login(loginResult.getAccessToken().getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxShowSuccessMessageAction(),
                            new RxFacebookLoginErrorHandlerAction()
                    );
        }

        @Override
        public void onCancel() {
            // A cancelled login only clears the progress bar and shows no message.
            view.hideProgressBar();
        }

        @Override
        public void onError(FacebookException error) {
            view.hideProgressBar();
            view.showFacebookError(context.getString(R.string.facebook_error_unknown));
        }
    }

    private class RxFacebookLoginErrorHandlerAction implements Consumer<Throwable> {
        @Override
        public void accept(Throwable error) throws Exception {
            // The view may be gone by the time the network call fails, so the error is dropped in
            // that case.
            if(view == null){return;}
            view.hideProgressBar();
            ApiError apiError = ApiError.fromThrowable(error);
            // EMAIL_IS_REQUIRED gets its own message. Every other error code, and any throwable
            // ApiError turns into a different code, gets the generic Facebook error text.
            if(apiError.getErrorCode() == ApiErrorCodes.EMAIL_IS_REQUIRED){
                view.showFacebookError(context.getString(R.string.facebook_error_email_required));
            } else {
                view.showFacebookError(context.getString(R.string.facebook_error_unknown));
            }
        }
    }

    private class RxShowSuccessMessageAction implements Consumer<User> {

        @Override
        public void accept(User user) throws Exception {
            // The emitted User is ignored. The missing-data check reads the current user from the
            // authentication manager's user container instead.
            if(isDataMissing()){
                view.gotoMissingUserDataActivity();
            } else {
                view.showLoginSuccessMessage();
            }

        }

        private boolean isDataMissing(){
            return authenticationManager.getUserContainer()
                    .getCurrentUser().isDataMissing();
        }
    }
}
