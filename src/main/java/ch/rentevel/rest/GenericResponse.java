/*
 * Jackson fills this generic envelope from every backend answer. T is the type of the data node.
 * Fields missing from the JSON keep Java defaults: false, null and 0.
 */
package ch.rentevel.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The backend's envelope: {success, data, error_code, error_message}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GenericResponse<T> {

    @JsonProperty("success")
    private boolean success;

    /**
     * Null when the answer has no data node, for example on failure.
     */
    @JsonProperty("data")
    private T data;

    /**
     * 0 when the answer carries no error code.
     */
    @JsonProperty("error_code")
    private int errorCode;

    @JsonProperty("error_message")
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
