/*
 * Checks the login and register validators against the app's real string resources. Each validator
 * is built with Resources and fed a map from field name to raw text. validate fills the per-field
 * messages and the validity flag, and isValid may only be asked after validate. A later validate
 * call replaces the earlier result entirely. The tests also show that an input can be invalid
 * without producing any message.
 */
package ch.rentevel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import ch.rentevel.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValidatorsTest {

    private Resources resources;

    @Before
    public void setUp() {
        resources = RuntimeEnvironment.getApplication().getResources();
    }

    /**
     * The login validator reads the literal keys "username" and "password", while the register
     * validator reads the RegisterMvp.View field constants.
     */
    private static Map<String, String> login(String username, String password) {
        Map<String, String> fields = new HashMap<>();
        fields.put("username", username);
        fields.put("password", password);
        return fields;
    }

    /**
     * Values go into the map as given, including null, which the missing-gender test relies on.
     */
    private static Map<String, String> register(String username, String password, String email, String birthday, String gender) {
        Map<String, String> fields = new HashMap<>();
        fields.put(RegisterMvp.View.FIELD_USERNAME, username);
        fields.put(RegisterMvp.View.FIELD_PASSWORD, password);
        fields.put(RegisterMvp.View.FIELD_EMAIL, email);
        fields.put(RegisterMvp.View.FIELD_BIRTHDAY, birthday);
        fields.put(RegisterMvp.View.FIELD_GENDER, gender);
        return fields;
    }

    /**
     * Asking for the result before any validate call throws IllegalStateException, so callers must
     * validate first.
     */
    @Test(expected = IllegalStateException.class)
    public void resultBeforeValidationIsRefused() {
        new LoginValidator(resources).isValid();
    }

    @Test
    public void loginAcceptsUsernameAndSixCharacterPassword() {
        LoginValidator validator = new LoginValidator(resources);
        validator.validate(login("anna", "secret"));
        assertTrue(validator.isValid());
        assertTrue(validator.getMessages().isEmpty());
    }

    @Test
    public void loginRefusesShortPasswordAndEmptyUsername() {
        LoginValidator validator = new LoginValidator(resources);
        validator.validate(login("", "12345"));
        assertFalse(validator.isValid());
        // The password-length message is formatted with the login minimum of 6: "12345" has 5
        // characters and is refused.
        assertEquals(resources.getString(R.string.register_validate_error_password_length, 6), validator.getMessage("password"));
        assertEquals(resources.getString(R.string.register_validate_error_username), validator.getMessage("username"));

        // a later good input clears the earlier refusals
        validator.validate(login("anna", "secret"));
        assertTrue(validator.isValid());
        // An accepted field has no entry, so getMessage returns null rather than an empty string.
        assertNull(validator.getMessage("password"));
    }

    @Test
    public void registerAcceptsCompleteInput() {
        RegisterValidator validator = new RegisterValidator(resources);
        validator.validate(register("anna", "longpass", "anna@example.org", "1.2.1990", "f"));
        assertTrue(validator.isValid());
        assertTrue(validator.getMessages().isEmpty());
    }

    @Test
    public void registerRefusesEachBadField() {
        RegisterValidator validator = new RegisterValidator(resources);
        // Every field but gender is bad here. "short" is 5 characters, under the register minimum.
        // "not-an-address" is refused as an email, and "1.1.90" is refused as a birthday while
        // "1.2.1990" passes elsewhere.
        validator.validate(register("", "short", "not-an-address", "1.1.90", "f"));
        assertFalse(validator.isValid());
        assertEquals(resources.getString(R.string.register_validate_error_username), validator.getMessage(RegisterMvp.View.FIELD_USERNAME));
        // Registration formats the same length message with 8, a stricter minimum than the 6 used
        // by login.
        assertEquals(resources.getString(R.string.register_validate_error_password_length, 8), validator.getMessage(RegisterMvp.View.FIELD_PASSWORD));
        assertEquals(resources.getString(R.string.register_validate_error_email), validator.getMessage(RegisterMvp.View.FIELD_EMAIL));
        assertEquals(resources.getString(R.string.register_validate_error_birthday), validator.getMessage(RegisterMvp.View.FIELD_BIRTHDAY));
    }

    @Test
    public void registerRefusesMissingGenderWithoutMessage() {
        RegisterValidator validator = new RegisterValidator(resources);
        // A null gender makes the input invalid yet adds no message. Callers therefore cannot rely
        // on an empty message map to mean the input was accepted.
        validator.validate(register("anna", "longpass", "anna@example.org", "1.2.1990", null));
        assertFalse(validator.isValid());
        assertTrue(validator.getMessages().isEmpty());
    }
}
