package ch.rentevel.cpvr.rent;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Slot status of a community recording for the current user: "keep" (a slot is already held),
 * "new" (a slot can be rented) or "noslot" (no slot is free).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Status {

    @JsonProperty("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
