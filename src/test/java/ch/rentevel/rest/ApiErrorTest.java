/*
 * Checks how ApiError.fromThrowable turns a failure into a code and message: a backend JSON error
 * body keeps its error_code and error_message, a body that is not that JSON gives the HTTP status
 * as code, a ConnectException gives -2 and any other exception -1.
 */
package ch.rentevel.rest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.net.ConnectException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

public class ApiErrorTest {

    /**
     * Wraps a Retrofit error response with the given status and a JSON-typed body in the exception
     * Retrofit raises for a failed call.
     */
    private static HttpException httpError(int status, String body) {
        return new HttpException(Response.error(status, ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    @Test
    public void backendErrorsKeepTheirCodeAndMessage() {
        ApiError error = ApiError.fromThrowable(httpError(401, "{\"success\":false,\"error_code\":10031,\"error_message\":\"Wrong username or password\"}"));
        assertEquals(10031, error.getErrorCode());
        assertEquals("Wrong username or password", error.getErrorMessage());
    }

    @Test
    public void anAnswerWithoutEnvelopeGivesTheHttpStatus() {
        // The HTML body has no success or error fields, so the code falls back to the status, 502.
        assertEquals(502, ApiError.fromThrowable(httpError(502, "<html>bad gateway</html>")).getErrorCode());
    }

    @Test
    public void aFailedConnectionIsTheNetworkError() {
        // Only a failed connection maps to -2; the IllegalStateException shows the general -1.
        assertEquals(-2, ApiError.fromThrowable(new ConnectException("refused")).getErrorCode());
        assertEquals(-1, ApiError.fromThrowable(new IllegalStateException("other")).getErrorCode());
    }
}
