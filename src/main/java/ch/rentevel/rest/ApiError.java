package ch.rentevel.rest;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * An error answered by the backend ({success:false, error_code, error_message}) or met on the way
 * to it. A failed network call has the code -2; an error that carries no code has -1.
 */
public class ApiError extends RuntimeException {

    public static final int UNKNOWN_ERROR_CODE = -1;
    public static final int NETWORK_ERROR_CODE = -2;

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public int error_code;
    public String error_message;

    public ApiError(String message) {
        this(UNKNOWN_ERROR_CODE, message);
    }

    public ApiError(int errorCode, String errorMessage) {
        super(errorMessage);
        this.error_code = errorCode;
        this.error_message = errorMessage;
    }

    public ApiError(int errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.error_code = errorCode;
        this.error_message = errorMessage;
    }

    public int getErrorCode() {
        return error_code;
    }

    public String getErrorMessage() {
        return error_message;
    }

    public static ApiError createUnknownError(String message) {
        return new ApiError(UNKNOWN_ERROR_CODE, message);
    }

    /**
     * Never returns null. An ApiError is returned as it is; an HTTP error gives the code and message
     * of its error body (or the HTTP status when the body has none); an IOException gives -2.
     */
    public static ApiError fromThrowable(Throwable throwable) {
        if (throwable instanceof ApiError) {
            return (ApiError) throwable;
        }
        if (throwable instanceof HttpException) {
            return fromHttpException((HttpException) throwable);
        }
        if (throwable instanceof IOException) {
            return new ApiError(NETWORK_ERROR_CODE, throwable.getMessage(), throwable);
        }
        String message = throwable == null ? null : throwable.getMessage();
        return new ApiError(UNKNOWN_ERROR_CODE, message, throwable);
    }

    private static ApiError fromHttpException(HttpException exception) {
        int code = exception.code();
        String message = exception.message();
        Response<?> response = exception.response();
        ResponseBody errorBody = response == null ? null : response.errorBody();
        if (errorBody != null) {
            try {
                JsonNode body = MAPPER.readTree(errorBody.string());
                if (body != null && body.hasNonNull("error_code")) {
                    code = body.get("error_code").asInt(code);
                }
                if (body != null && body.hasNonNull("error_message")) {
                    message = body.get("error_message").asText();
                }
            } catch (IOException e) {
                // Not a JSON envelope: the HTTP status and reason stay.
            }
        }
        return new ApiError(code, message, exception);
    }
}
