/*
 * Checks login form input held in a map. It resets the inherited messages and flags, then records
 * one message per failing field, so password and username errors can be reported together.
 */
package ch.rentevel.login;

import android.content.res.Resources;

import ch.rentevel.R;

import java.util.Map;

public class LoginValidator extends Validator {


    private Resources resources;
    private static final int MIN_PASSWORD_LENGTH = 6;

    public LoginValidator(Resources resources){
        this.resources = resources;
    }

    @Override
    public void validate(Map<String, String> fields) {

        messages.clear();
        isValidated = true;
        isValid = true;

        // Passwords under six characters fail. For example, a five-character password gives 5 < 6,
        // which sets isValid to false.
        if(fields.get("password").length()< MIN_PASSWORD_LENGTH) {
            isValid = false;
            messages.put("password", resources.getString(R.string.register_validate_error_password_length, MIN_PASSWORD_LENGTH));
        }
         if(fields.get("username").isEmpty()) {
            isValid = false;
            messages.put("username", resources.getString(R.string.register_validate_error_username));
        }

    }

}
