/*
 * Recent-query suggestion provider using its class name as authority, in query-only mode.
 */
package ch.rentevel.search;

import android.content.SearchRecentSuggestionsProvider;

public class SearchProvider extends SearchRecentSuggestionsProvider {

    public final static int MODE = DATABASE_MODE_QUERIES;

    public SearchProvider() {
        setupSuggestions("ch.rentevel.search.SearchProvider", MODE);
    }
}
