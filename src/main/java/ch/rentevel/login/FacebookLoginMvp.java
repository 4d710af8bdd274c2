/*
 * Defines the contract between a Facebook login view, which shows progress, errors or success or
 * moves to a user-data screen, and its presenter, which starts login and handles activity results.
 */
package ch.rentevel.login;

import android.app.Activity;
import android.content.Intent;

interface FacebookLoginMvp {

    interface View {

        void showFacebookError(String errorMessage);

        void showProgressBar();

        void hideProgressBar();

        void gotoMissingUserDataActivity();

        void showLoginSuccessMessage();
    }

    interface Presenter {

        void login(Activity activity);

        void bindView(View view);

        void onFacebookResult(int requestCode, int resultCode, Intent data);

        boolean isFacebookCallbackRequestCode(int requestCode);
    }
}
