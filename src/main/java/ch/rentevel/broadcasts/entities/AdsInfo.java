package ch.rentevel.broadcasts.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The "info" part of a stream response. Its ad target string becomes the pre-roll ad target.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdsInfo {

    @JsonProperty("adtarget")
    private String target;

    public AdsInfo() {
    }

    public String getTarget() {
        return target;
    }
}
