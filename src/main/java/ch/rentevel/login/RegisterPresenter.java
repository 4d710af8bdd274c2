/*
 * Drives registration for a bound RegisterMvp.View. validate fills a RegisterValidator with the
 * form fields and returns it, and register sends the data through AccountManager.create and
 * reports the outcome on the main thread. bindView and unBindView set and clear the view, and each
 * callback that reaches the view checks it for null first, so late results after unbinding are
 * dropped. RegistrationErrorHandler maps server errors to field-specific or general view messages.
 */
package ch.rentevel.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ch.rentevel.R;
import ch.rentevel.common.KeyboardManager;
import ch.rentevel.error_processing.ApiErrorCodes;
import ch.rentevel.rest.ApiError;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

class RegisterPresenter implements RegisterMvp.Presenter {

    private static final String TAG = RegisterPresenter.class.getSimpleName();
    /**
     * One validator serves all calls, so its messages reflect only the latest validation.
     */
    private RegisterValidator validator;
    private Context context;
    /**
     * Null until bindView and again after unBindView.
     */
    private RegisterMvp.View view;
    private KeyboardManager keyboardManager;
    private AccountManager accountManager;

    RegisterPresenter(Context context, AccountManager accountManager, KeyboardManager keyboardManager) {
        this.keyboardManager = keyboardManager;
        this.context = context;
        this.accountManager = accountManager;
        validator = new RegisterValidator(context.getResources());
    }

    @Override
    public void bindView(RegisterMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;
    }

    @Override
    public void hideKeyboard(Activity context) {
        keyboardManager.hide(context);
    }

    @Override
    public void gotoAgbView() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://terms.example/mobile/agb"));
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so with it the call works whichever Context was injected.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public Validator validate(String username, String password, String email, String birthday, String gender) {

        // The keys match the View FIELD_ constants, which the validator reads and the fragment
        // uses to find each field.
        Map<String, String> data = new HashMap<>();
        data.put(RegisterMvp.View.FIELD_USERNAME, username);
        data.put(RegisterMvp.View.FIELD_PASSWORD, password);
        data.put(RegisterMvp.View.FIELD_EMAIL, email);
        data.put(RegisterMvp.View.FIELD_BIRTHDAY, birthday);
        data.put(RegisterMvp.View.FIELD_GENDER, gender);

        validator.validate(data);

        // Returns the shared instance, not a copy, so a later validate call overwrites what this
        // caller sees.
        return validator;

    }

    @Override
    public void register(String username, String password, String email, String birthday, String gender, boolean dailyTvNewsletter, boolean productInfoNewsletter) {

        Observable<User> registerOnServer = accountManager.create(username, password, email, gender, birthday, dailyTvNewsletter, productInfoNewsletter);

        registerOnServer
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new DisposableObserver<User>() {
                            @Override
                            public void onNext(User user) {
                                // The emitted User is not used here; any emission counts as
                                // success.
                                onSuccessfulRegister();
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogWrapper.e(TAG, e.getMessage(), e);
                                // A failure inside the error handler is caught and printed so it
                                // does not escape onError.
                                try {
                                    new RegistrationErrorHandler().accept(e);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        });

    }

    private void onSuccessfulRegister() {
        if (view == null) return;
        view.showSuccessMessage(context.getString(R.string.login_successful));
    }

    private class RegistrationErrorHandler implements Consumer<Throwable> {

        @Override
        public void accept(Throwable e) throws Exception {

            // The view may have been unbound while the request was running, and in that case the
            // error is ignored.
            if(view == null) return;

            ApiError error = ApiError.fromThrowable(e);

            // Network errors get a toast, and email and username conflicts mark their field. Every
            // other code marks username and password through showError.
            switch (error.getErrorCode()) {
                case ApiErrorCodes.ERROR_NETWORK:
                    view.showNetworkError();
                    break;
                case ApiErrorCodes.EMAIL_CONFLICT:
                    view.invalidateField(RegisterMvp.View.FIELD_EMAIL, context.getString(R.string.register_email_already_registered));
                    break;
                case ApiErrorCodes.USERNAME_CONFLICT:
                    view.invalidateField(RegisterMvp.View.FIELD_USERNAME, context.getString(R.string.register_username_already_registered));
                    break;
                default:
                    view.showError();
            }
        }
    }

}
