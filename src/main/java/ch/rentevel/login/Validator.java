/*
 * Base for validators whose subclasses check a parameter map in validate and record per-key
 * messages. isValid throws IllegalStateException until isValidated has been set to true.
 */
package ch.rentevel.login;

import java.util.HashMap;
import java.util.Map;

public abstract class Validator {

    boolean isValidated = false;
    boolean isValid = false;

    Map<String, String> messages;

    Validator() {
        messages = new HashMap<>();
    }

    public abstract void validate(final Map<String, String> params);

    public boolean isValid() {
        if (!isValidated) {
            throw new IllegalStateException("Validator is not validated. Can to determinate isValid");
        }
        return isValid;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, String> getMessages() {
        return this.messages;
    }

    /**
     * Returns null for a key that is absent.
     */
    public String getMessage(String key) {
        if (!messages.containsKey(key)) {
            return null;
        }
        return messages.get(key);
    }
}
