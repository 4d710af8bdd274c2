/*
 * Base record for a loggable failure: a numeric code, a reason, a domain and the cause's full
 * stack trace, all fixed at construction. A user id, a token and free-form meta lines can be added
 * afterwards. Subclasses supply the domain, and GrayLogClient reads the getters to build its JSON.
 */
package ch.rentevel.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class Error {
    private final int code;
    private final String reason;
    private final String description;
    private final String domain;
    private StringBuilder metaInfoBuilder;
    private int userId;
    private String userFacebookToken;

    public Error(int code, String reason, Throwable cause, String domain) {
        this.code = code;
        this.reason = reason;
        // The cause must be non-null, because stackTraceAsString calls printStackTrace on it; the
        // description is the whole trace text.
        this.description = stackTraceAsString(cause);
        this.domain = domain;
        metaInfoBuilder = new StringBuilder();
    }

    public static String stackTraceAsString(Throwable cause) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        cause.printStackTrace(pw);
        return sw.toString();
    }

    public String getMetaInfo() {
        return metaInfoBuilder.toString();
    }

    public void addMetaInfo(String meta) {
        // Each entry ends with a newline, so two calls with "a" and "b" give "a\nb\n".
        metaInfoBuilder.append(meta).append("\n");
    }

    public Error setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public String getUserFacebookToken() {
        return userFacebookToken;
    }

    public void setUserFacebookToken(String userFacebookToken) {
        this.userFacebookToken = userFacebookToken;
    }

    public String getReason() {
        return reason;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDomain() {
        return domain;
    }

    public int getUserId() {
        return userId;
    }

}
