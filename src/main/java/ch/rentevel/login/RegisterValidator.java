/*
 * Validates the registration form map. It clears old messages and stores one message per failing
 * field, and it sets isValid only when gender is present and no messages were added.
 */
package ch.rentevel.login;

import android.content.res.Resources;
import android.util.Patterns;

import ch.rentevel.R;

import java.util.Map;

class RegisterValidator extends Validator {

    private Resources resources;
    private static final int MIN_PASSWORD_LENGTH = 8;

    RegisterValidator(Resources resources) {
        this.resources = resources;
    }

    @Override
    public void validate(Map<String, String> fields) {

        messages.clear();
        isValidated = true;

        // A null gender makes the result invalid without adding a message, so no field is marked
        // for it.
        isValid = fields.get(RegisterMvp.View.FIELD_GENDER) != null;

        if (fields.get(RegisterMvp.View.FIELD_USERNAME) == null || fields.get(RegisterMvp.View.FIELD_USERNAME).isEmpty()) {
            messages.put(RegisterMvp.View.FIELD_USERNAME, resources.getString(R.string.register_validate_error_username));
        }
        // A missing password or one under eight characters fails. For example, a seven-character
        // password gives 7 < 8.
        if (fields.get(RegisterMvp.View.FIELD_PASSWORD) == null || fields.get(RegisterMvp.View.FIELD_PASSWORD).length() < MIN_PASSWORD_LENGTH) {
            messages.put(RegisterMvp.View.FIELD_PASSWORD, resources.getString(R.string.register_validate_error_password_length, MIN_PASSWORD_LENGTH));
        }

        String email = fields.get(RegisterMvp.View.FIELD_EMAIL);
        // Patterns.EMAIL_ADDRESS must match the whole string, not just a part of it.
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            messages.put(RegisterMvp.View.FIELD_EMAIL, resources.getString(R.string.register_validate_error_email));
        }

        // rejects birthdays too short to be a d.M.yyyy date
        if (fields.get(RegisterMvp.View.FIELD_BIRTHDAY) == null || fields.get(RegisterMvp.View.FIELD_BIRTHDAY).length() < 7) {
            messages.put(RegisterMvp.View.FIELD_BIRTHDAY, resources.getString(R.string.register_validate_error_birthday));
        }

        // Any message at all clears isValid, so it is true only when gender is present and every
        // check passed.
        if (messages.size() > 0) {
            isValid = false;
        }

    }
}
