/*
 * Login screen view. It collects a username and password, has the presenter validate them, marks
 * fields with their errors and then asks the presenter to log in. On success it finishes the host
 * activity with a result, and it can also open registration or a password-reset web page.
 * onCreateView injects dependencies and binds to the presenter before any view is wired, and
 * onDestroy unbinds it. The presenter reports back through showError, hideError,
 * showSuccessfulMessage and gotoAddMissingDataActivity.
 */
package ch.rentevel.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import ch.rentevel.R;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.utilities.logging.LogWrapper;

import javax.inject.Inject;

public class LoginFragment extends Fragment implements LoginMvp.View {
    private static final String TAG = "LoginFragment";
    private View rootView;
    private TextView errorInfo;
    private TextView usernameField;
    private TextView passwordField;

    private ImageView passwordVisibilityIcon;

    /**
     * Set by injectTrackers and used for screen and click tracking.
     */
    private AnalyticsTracker analyticsTracker;

    /**
     * Set by injectPresenter. It is null until onCreateView runs the injection.
     */
    private LoginMvp.Presenter presenter;




    @Inject void injectTrackers(AnalyticsTracker analyticsTracker){
        this.analyticsTracker = analyticsTracker;
    }

    @Inject
    void injectPresenter(LoginMvp.Presenter presenter){
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.user_login_fragment, container, false);
        // Injection has to come before bindView, and initViews has to come after inflation because
        // it looks up views under rootView.
        getComponent().inject(this);
        presenter.bindView(this);
        initViews();
        return rootView;
    }

    /**
     * Creates a new activity component from the context on every call.
     */
    private AuthenticationActivityComponent getComponent(){
        return LoginRegisterActivity.createActivityComponent(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing activity or support action bar raises a NullPointerException, which is logged
        // and skipped so the resume can continue.
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.login_title));
        } catch(NullPointerException e) {
            LogWrapper.e(TAG, "onActivityResume: " + e.getMessage());
            e.printStackTrace();
        }
        analyticsTracker.trackScreen(R.string.ga_login_screen);
    }

    @Override
    public void onPause() {
        // Hides the keyboard before the fragment pauses.
        presenter.hideKeyboard(getActivity());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The presenter stays bound until onDestroy, not until onDestroyView.
        presenter.unBindView();
        super.onDestroy();
    }

    private void initViews() {
        errorInfo = (TextView) rootView.findViewById(R.id.error_info);
        usernameField = (TextView) rootView.findViewById(R.id.username);
        passwordField = (TextView) rootView.findViewById(R.id.password);
        usernameField.addTextChangedListener(new ErrorResetingWatcher(usernameField));
        passwordField.addTextChangedListener(new ErrorResetingWatcher(passwordField));
        passwordField.setTypeface(usernameField.getTypeface());
        // The keyboard's Done action submits the form just like the login button, and returning
        // true consumes the event.
        passwordField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validateAndLogin();
                return true;
            }
            return false;
        });

        passwordVisibilityIcon = (ImageView) rootView.findViewById(R.id.password_visibility_switch);
        passwordVisibilityIcon.setOnClickListener(view -> {
            togglePasswordVisibilityIcon();
        });

        Button loginConfirmButton = (Button) rootView.findViewById(R.id.button_login);
        loginConfirmButton.setOnClickListener((View v) -> {
            validateAndLogin();
        });

        rootView.findViewById(R.id.login_register).setOnClickListener((View v) -> {
            analyticsTracker.trackEvent(R.string.ga_login_screen, R.string.ga_login_screen_click_register);
            presenter.switchToRegister(this);
        });

        rootView.findViewById(R.id.reset_password).setOnClickListener((View v) -> {
            analyticsTracker.trackEvent(R.string.ga_login_screen, R.string.ga_login_screen_click_forgot_password);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.tvservice.example/passwort-vergessen"));
            startActivity(intent);
        });
    }

    private void togglePasswordVisibilityIcon() {
        // The activated state holds whether the password is visible: activated shows plain text,
        // otherwise the text is masked.
        passwordVisibilityIcon.setActivated(!passwordVisibilityIcon.isActivated());
        if (passwordVisibilityIcon.isActivated()) {
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // keep the password field in the same font as the username field
        passwordField.setTypeface(usernameField.getTypeface());
    }

    private void validateAndLogin() {
        presenter.hideKeyboard(getActivity());
        // Every space is removed from the username; for example, " jo hn " becomes "john". The
        // password is used exactly as typed.
        String username = usernameField.getText().toString().replaceAll(" ", "");
        String password = passwordField.getText().toString();

        Validator validator = presenter.validate(username, password);

        // Each field is reset or marked on every submit, so errors from an earlier attempt are
        // cleared once a field passes.
        for (String fieldName : new String[]{LoginMvp.View.FIELD_USERNAME, LoginMvp.View.FIELD_PASSWORD}) {
            TextView field = getField(fieldName);
            if (validator.getMessage(fieldName) != null) {
                invalidateField(field, validator.getMessage(fieldName));
            } else {
                validateField(field);
            }
        }

        // An invalid form stops before the login click is tracked and before the presenter's
        // login.
        if (!validator.isValid()) {
            LogWrapper.e(TAG, "not valid");
            return;
        }
        analyticsTracker.trackEvent(R.string.ga_login_screen, R.string.ga_login_screen_click_login);
        presenter.login(username, password);
    }

    /**
     * Returns null for any name other than the two field constants. The submit loop passes only
     * those two.
     */
    private TextView getField(String fieldName) {
        switch (fieldName) {
            case LoginMvp.View.FIELD_USERNAME:
                return usernameField;

            case LoginMvp.View.FIELD_PASSWORD:
                return passwordField;

            default:
                return null;

        }
    }

    @Override
    public void showError(String message) {
        // Presenter callbacks may arrive after the fragment is detached, and then nothing happens.
        if(getActivity() == null){return;}
        // A general login error marks both fields, because it is not tied to one input.
        usernameField.setBackgroundResource(R.drawable.rentevel_inputfield_bg_error);
        passwordField.setBackgroundResource(R.drawable.rentevel_inputfield_bg_error);
        errorInfo.setText(message);
        errorInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        if(getActivity() == null){return;}
        errorInfo.setText("");
        errorInfo.setVisibility(View.GONE);
    }

    private void invalidateField(TextView field, String message) {
        field.setError(message);
        field.setBackgroundResource(R.drawable.rentevel_inputfield_bg_error);
    }

    private void validateField(TextView field) {
        field.setBackgroundResource(R.drawable.rentevel_inputfield_bg);
    }


    /**
     * The message is ignored. The activity finishes with the result code and data intent that
     * Utils derives from the intent that launched it.
     */
    @Override
    public void showSuccessfulMessage(String msg) {
        Activity activity = getActivity();
        if(activity == null){return;}
        activity.setResult(Utils.getResultCode(getActivity().getIntent()), Utils.getResultIntent(getActivity().getIntent()));
        activity.finish();
    }

    @Override
    public void gotoAddMissingDataActivity() {
        // Assumes the host activity is a LoginRegisterActivity. Any other host throws a
        // ClassCastException.
        if(getActivity() == null){return;}
        ((LoginRegisterActivity)getActivity()).gotoMissingUserDataActivity();
    }

}
