/*
 * Connects the search widget to the search activity and to live suggestions. Submitted text is
 * wrapped in an ACTION_SEARCH intent and passed to SearchActivity.executeSearch. Typing two or
 * more characters requests up to ten epg and station suggestions over Retrofit and shows them
 * through the cursor adapter. The suggestions list mirrors the adapter's rows, so a clicked
 * position maps back to its text, and only the latest request's subscription is kept.
 */
package ch.rentevel.search;

import android.app.SearchManager;
import android.content.Intent;

import androidx.appcompat.widget.SearchView;

import ch.rentevel.search.filter.FilterOption;
import ch.rentevel.search.suggestion.SuggestionClient;
import ch.rentevel.search.suggestion.SuggestionCursorAdapter;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

/**
 * The query listener & handler.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {

    private static final String TAG = SearchQueryListener.class.getSimpleName();
    private final List<String> suggestions = new ArrayList<>();
    private final SuggestionCursorAdapter suggestionAdapter;
    private SearchActivity activity;
    private SearchView searchViewWidget;
    private Disposable disposable;
    private Retrofit retrofit;

    SearchQueryListener(
            SearchActivity activity,
            final SearchView searchViewWidget,
            Retrofit retrofit
    ) {
        this.activity = activity;
        this.searchViewWidget = searchViewWidget;
        this.searchViewWidget.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // Looks up the text by position in the mirrored list and submits it, which calls
                // onQueryTextSubmit. Returning true stops the widget's own click handling, while
                // onSuggestionSelect returns false and leaves selection to the widget.
                searchViewWidget.setQuery(suggestions.get(position), true);
                searchViewWidget.clearFocus();
                return true;
            }
        });
        this.retrofit = retrofit;
        suggestionAdapter = new SuggestionCursorAdapter(activity);
        this.searchViewWidget.setSuggestionsAdapter(suggestionAdapter);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Passing false sets the text without submitting again, so this method does not call
        // itself. Returning true marks the submit as handled by this listener.
        searchViewWidget.setQuery(query, false);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEARCH);
        intent.putExtra(SearchManager.QUERY, query);
        activity.executeSearch(intent);

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Example: "a" clears the suggestions, while "ab" starts a request.
        if (newText.length() >= 2) {
            SuggestionClient suggestionClient = new SuggestionClient(retrofit);

            FilterOption options = new FilterOption();
            options.setQuery(newText);
            options.setLimit(10);
            options.setSource("epg,station");

            // Cancelling the previous request keeps an older, slower reply from overwriting
            // suggestions for newer text.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }

            // Debounce passes an emission on only after 2 seconds without a newer one.
            disposable =
                    suggestionClient.getSuggestionList(
                            options)
                                    .debounce(2, TimeUnit.SECONDS)
                                    .observeOn(
                                            AndroidSchedulers.mainThread())
                                    .subscribe(
                                            suggestionList -> {
                                                // The list and the adapter are filled from the same
                                                // reply, which keeps positions aligned for
                                                // onSuggestionClick.
                                                suggestions.clear();
                                                suggestions.addAll(
                                                        suggestionList);
                                                suggestionAdapter.setSuggestions(suggestionList);

                                            },
                                            throwable -> LogWrapper.e(
                                                    TAG,
                                                    throwable.getMessage(),
                                                    throwable)
                                    );
        } else {
            suggestions.clear();
            suggestionAdapter.setSuggestions(new ArrayList<>());
        }
        // Returning false lets the widget carry on with its default handling, such as showing
        // suggestions.
        return false;
    }
}
