/*
 * Lets a user request a password reset by email. onCreate gets AccountManager from the
 * authentication component and configures the action bar, then looks up the views and attaches the
 * button listener. Pressing the button with a blank address shows a toast. Otherwise the progress
 * overlay is shown, and the result either closes the screen after a confirmation toast or hides
 * the overlay and shows the server's error message.
 */
package ch.rentevel.login;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import ch.rentevel.R;
import ch.rentevel.activity.BaseActivity;
import ch.rentevel.custom_views.ProgressOverlay;
import ch.rentevel.rest.ApiError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class ResetPasswordActivity extends BaseActivity {

    private EditText email;
    private ProgressOverlay progressOverlay;
    AccountManager accountManager;
    private Button resetBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_reset_password_activity);
        accountManager=getComponent().getAccountManager();
        // The action bar may be absent, so it is configured only when present.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
        }
        getReferences();
        initListeners();
    }

    private AuthenticationActivityComponent getComponent() {
        return LoginRegisterActivity.createActivityComponent(getApplicationContext());
    }

    private void getReferences() {
        email = findViewById(R.id.email_et);
        progressOverlay=findViewById(R.id.progress_overlay);
        // The overlay starts hidden and is shown only while a reset request is running.
        progressOverlay.hide();
        resetBtn=findViewById(R.id.reset_password_btn);
    }

    private void initListeners(){
        resetBtn.setOnClickListener(view -> {
            // Blankness is judged on the trimmed text, but the request below sends the text
            // untrimmed.
            if(email.getText().toString().trim().equals("")){
                Toast.makeText(this, R.string.reset_password_toast_error_insert_email,Toast.LENGTH_SHORT).show();
            }else{
                progressOverlay.show();
                // The request runs on the io scheduler; both callbacks update views, so they are
                // moved to the main thread.
                accountManager.resetPassword(email.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(serverResponse -> onResetPasswordSuccess(),new ResetPasswordErrorHandler());
            }
        });
    }

    private void onResetPasswordFailure(ApiError error){
        // Hiding the overlay first lets the user retry after the error toast.
        progressOverlay.hide();
        Toast.makeText(this,""+error.getErrorMessage(),Toast.LENGTH_SHORT).show();
    }

    private void onResetPasswordSuccess(){
        progressOverlay.hide();
        Toast.makeText(this,R.string.reset_password_toast_email_sent,Toast.LENGTH_SHORT).show();
        // Finishing closes the screen once the reset email has been requested.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the activity from showing an options menu.
        return false;
    }


    private class ResetPasswordErrorHandler implements Consumer<Throwable> {

        @Override
        public void accept( Throwable throwable ) throws Exception {
            // Converts the Throwable to an ApiError so failure handling can read its message.
            ApiError error = ApiError.fromThrowable(throwable);
           onResetPasswordFailure(error);
        }


    }
}
