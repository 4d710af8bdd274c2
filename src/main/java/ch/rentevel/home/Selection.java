/*
 * Selection record: an id, titles keyed by language code, and filter pairs used as query
 * parameters.
 */
package ch.rentevel.home;

import java.util.Locale;
import java.util.Map;

public class Selection {
    int id;
    Map<String, String> title;
    Map<String, String> filters;

    @Override
    public String toString() {
        // Uses the "en" title, so it yields null when no English entry exists.
        return title.get("en");
    }

    Map<String, String> toQueryMap() {
        return filters;
    }

    String getTitle(Locale locale) {
        // Keyed by language only, for example Locale.GERMANY looks up "de".
        return title.get(locale.getLanguage());
    }
}
