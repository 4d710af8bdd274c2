/*
 * Contract between the login screen and its presenter. The presenter validates input and logs in,
 * and the view shows errors, success or the missing-data step. The field-name constants key the
 * Validator's messages.
 */
package ch.rentevel.login;

import android.app.Activity;

import androidx.fragment.app.Fragment;

interface LoginMvp {
    interface Presenter {

        void bindView(View view);

        void unBindView();

        void hideKeyboard(Activity activity);

        Validator validate(String userName, String password);

        void login(String username, String password);

        void switchToRegister(Fragment currentFragment);


    }

    interface View {
        String FIELD_USERNAME = "username";
        String FIELD_PASSWORD = "password";

        void showError(String msg);

        void hideError();

        void showSuccessfulMessage(String msg);

        void gotoAddMissingDataActivity();


    }
}
