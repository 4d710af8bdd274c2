/*
 * Defines the contract between the registration screen and its presenter: the view forwards input
 * to Presenter, and Presenter reports results back through View. The FIELD_ constants are the
 * shared field keys used in validator maps, in view lookups and in server error routing.
 */
package ch.rentevel.login;

import android.app.Activity;

interface RegisterMvp {

    interface Presenter {
        void bindView(View view);

        void unBindView();

        void register(String username, String password, String email, String birthday, String gender, boolean dailyTvNewsletter, boolean productInfoNewsletter);

        Validator validate(String username, String password, String email, String birthday, String gender);

        void hideKeyboard(Activity context);

        void gotoAgbView();
    }

    interface View {
        String FIELD_USERNAME = "username";
        String FIELD_PASSWORD = "password";
        String FIELD_EMAIL = "email";
        String FIELD_BIRTHDAY = "birthday";
        String FIELD_GENDER = "gender";

        void invalidateField(String field, String error);
        void showError();
        void showSuccessMessage(String message);
        void showNetworkError();
    }

}
