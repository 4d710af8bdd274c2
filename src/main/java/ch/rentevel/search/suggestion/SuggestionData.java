package ch.rentevel.search.suggestion;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Data node of the suggestion response: the suggested search texts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class SuggestionData {

    @JsonProperty("items")
    private List<String> suggestionList;

    List<String> getSuggestionList() {
        return suggestionList;
    }
}
