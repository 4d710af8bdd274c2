/*
 * Holds a broadcast selection read from JSON: an id, a title per language code, and a filter map
 * that toQueryMap returns as is. Titles are looked up by the locale's language code, and toString
 * uses the "en" entry.
 */
package ch.rentevel.home.selection;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Locale;
import java.util.Map;

public class Selection {

    @JsonProperty("id")
    int id;

    @JsonProperty("title")
    Map<String, String> title;

    @JsonProperty("filters")
    Map<String, String> filters;

    @JsonCreator
    public Selection() {
    }

    @Override
    public String toString() {
        return title.get("en");
    }

    public Map<String, String> toQueryMap() {
        return filters;
    }

    public String getTitle(Locale locale) {
        return title.get(locale.getLanguage());
    }
}
