// Backend stand-in (see README): an error answer in the backend's envelope.
package standin.api;

/** An error the stand-in answers with: HTTP status plus the backend's error_code and message. */
class ApiException extends RuntimeException {

    final int status;
    final int errorCode;

    ApiException(int status, int errorCode, String message) {
        super(message);
        this.status = status;
        this.errorCode = errorCode;
    }

    static ApiException notFound(String what) {
        return new ApiException(404, 10000, what + " not found");
    }

    static ApiException badRequest(String message) {
        return new ApiException(400, 10000, message);
    }
}
