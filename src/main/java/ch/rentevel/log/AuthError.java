/*
 * Login failures as Error records, each stamped with one fixed login domain string.
 */
package ch.rentevel.log;

public class AuthError extends Error {
    static final int SESSION_RENEW_FAILED = 1001;
    private static final String DOMAIN = "ch.rentevel.login";

    public AuthError(int code, String reason, Throwable cause) {
        super(code, reason, cause, DOMAIN);
    }
}
