package ch.rentevel.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.activity.BaseActivity;
import ch.rentevel.custom_views.ProgressOverlay;
import ch.rentevel.user.AddMissingUserDataActivity;

import javax.inject.Inject;

/**
 * Login and registration screen. It shows LoginFragment, or RegisterFragment when started with
 * createRegisterIntent, and offers the Facebook login.
 * <p>
 * Result contract (see Utils): on success the activity finishes with the "post_redirection" extra
 * as result code (RESULT_OK when it is absent or 0) and returns the "data" bundle extra.
 */
public class LoginRegisterActivity extends BaseActivity implements FacebookLoginMvp.View {

    private static final String EXTRA_POST_REDIRECTION = "post_redirection";
    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_SHOW_REGISTER = "show_register";

    private FacebookLoginMvp.Presenter facebookLoginPresenter;
    private ProgressOverlay progressOverlay;

    /**
     * Builds the component of the login screens from the application component.
     */
    public static AuthenticationActivityComponent createActivityComponent(Context context) {
        RentevelApplication application = (RentevelApplication) context.getApplicationContext();
        return DaggerAuthenticationActivityComponent.builder()
                .applicationComponent(application.getApplicationComponent())
                .build();
    }

    public static Intent createLoginIntent(Context context) {
        return new Intent(context, LoginRegisterActivity.class);
    }

    /**
     * @param postRedirection result code handed back to the caller after a successful login
     */
    public static Intent createLoginIntent(Context context, int postRedirection) {
        Intent intent = createLoginIntent(context);
        intent.putExtra(EXTRA_POST_REDIRECTION, postRedirection);
        return intent;
    }

    /**
     * @param data bundle handed back unchanged in the result's "data" extra
     */
    public static Intent createLoginIntent(Context context, Bundle data) {
        Intent intent = createLoginIntent(context);
        intent.putExtra(EXTRA_DATA, data);
        return intent;
    }

    public static Intent createRegisterIntent(Context context) {
        Intent intent = createLoginIntent(context);
        intent.putExtra(EXTRA_SHOW_REGISTER, true);
        return intent;
    }

    @Inject
    void setPresenter(FacebookLoginMvp.Presenter presenter) {
        this.facebookLoginPresenter = presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_activity);
        setupToolbar(true, R.string.login_title);
        createActivityComponent(this).inject(this);
        facebookLoginPresenter.bindView(this);

        progressOverlay = findViewById(R.id.progress_overlay);
        progressOverlay.hide();
        findViewById(R.id.facebook_login_button).setOnClickListener(view -> facebookLoginPresenter.login(this));

        // After a configuration change the fragment manager restores the shown form itself.
        if (savedInstanceState == null) {
            boolean showRegister = getIntent().getBooleanExtra(EXTRA_SHOW_REGISTER, false);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.login_register_container, showRegister ? new RegisterFragment() : new LoginFragment())
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (facebookLoginPresenter.isFacebookCallbackRequestCode(requestCode)) {
            facebookLoginPresenter.onFacebookResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == AddMissingUserDataActivity.REQUEST_CODE) {
            // The user is logged in whether or not the missing data was completed.
            finishWithLoginResult();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks for the gender and birthday the account lacks; the login finishes when that screen
     * returns.
     */
    public void gotoMissingUserDataActivity() {
        hideProgressBar();
        startActivityForResult(new Intent(this, AddMissingUserDataActivity.class), AddMissingUserDataActivity.REQUEST_CODE);
    }

    @Override
    public void showFacebookError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgressBar() {
        progressOverlay.show();
    }

    @Override
    public void hideProgressBar() {
        progressOverlay.hide();
    }

    @Override
    public void showLoginSuccessMessage() {
        hideProgressBar();
        Toast.makeText(this, R.string.login_successful, Toast.LENGTH_SHORT).show();
        finishWithLoginResult();
    }

    private void finishWithLoginResult() {
        setResult(Utils.getResultCode(getIntent()), Utils.getResultIntent(getIntent()));
        finish();
    }
}
