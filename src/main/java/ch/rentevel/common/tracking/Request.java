/*
 * Request body for a tracking POST: three strings that Jackson writes under the keys action, place
 * and type.
 */
package ch.rentevel.common.tracking;

import com.fasterxml.jackson.annotation.JsonProperty;

class Request {

    @JsonProperty("action") private String action;
    @JsonProperty("place") private String place;
    @JsonProperty("type") private String type;

    Request(String action, String place, String type) {
        this.action = action;
        this.place = place;
        this.type = type;
    }
}
