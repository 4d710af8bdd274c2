/*
 * A menu entry that toggles between a magnifier button and a search field. One ImageView switches
 * role: as the open button it shows the field, raises the keyboard and turns into a close icon. As
 * the close button it first empties non-empty text and hides the box only on a click with empty
 * text. The keyboard's search action tracks the query and passes the EditText to the handler given
 * through setOnMenuItemClickedListener. The nested Listener turns that into an ACTION_SEARCH
 * Intent for SearchResultsActivity. setTracker must be called before the field opens, since
 * opening, closing and searching all call the tracker.
 */
package ch.rentevel.navigation;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ch.rentevel.R;
import ch.rentevel.common.KeyboardManager;
import ch.rentevel.search.SearchResultsActivity;
import ch.rentevel.tracking.AnalyticsTracker;

/**
 * Widget with two layouts, one is shown "search" magnifying glass and other one textfield with
 * "close" icon next to it.
 */
public class SearchMenuWidget extends FrameLayout implements MenuItem {

    /**
     * The same button opens and closes; its icon and click listener are swapped together in
     * expandSearch and hideSearchBox.
     */
    private ImageView searchButton;

    private ViewGroup searchInputFieldContainer;
    private EditText searchInputField;

    /**
     * When null, the search action is still consumed, but nothing is tracked or started.
     */
    private MenuItem.OnClickListener onSearchListener;

    private View.OnClickListener showSearchListener;
    private View.OnClickListener hideSearchListener;
    private AnalyticsTracker tracker;
    private KeyboardManager keyboardManager;

    public SearchMenuWidget(Context context) {
        super(context);
        init();
    }

    public SearchMenuWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchMenuWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Handles showing and hiding the input field, search and close buttons.
     */
    private void init() {
        inflate(getContext(), R.layout.menu_item_search, this);

        // The widget creates its own KeyboardManager here rather than receiving one.
        keyboardManager = new KeyboardManager();

        // listeners
        // to show the input field
        showSearchListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expandSearch();
            }
        };

        // to hide the input field
        hideSearchListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing takes two steps with text present: for "abc" the first click only
                // empties the field, and a second click hides the box.
                if (searchInputField.getText().toString().isEmpty()) {
                    hideSearchBox();
                } else {
                    clearInputField();
                }
            }
        };

        // buttons
        searchButton = (ImageView) findViewById(R.id.search_btn);
        searchButton.setOnClickListener(showSearchListener);

        // input field
        searchInputField = (EditText) findViewById(R.id.search_input_field);

        // wrapping field
        searchInputFieldContainer = (ViewGroup) findViewById(R.id.search_input_field_container);
    }

    public void setTracker(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    private void expandSearch() {
        searchButton.setImageResource(R.drawable.menu_search_close_ic);
        searchButton.setOnClickListener(hideSearchListener);

        searchInputField.requestFocus();
        // open the keyboard
        searchInputField.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboardManager.show(searchInputField);
            }
        }, 100);

        // Both field listeners are set again on every expand, replacing the previous ones.
        searchInputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed with true; any other action returns false, so
                // the default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (onSearchListener != null) {
                        tracker.trackEvent(getResources().getString(R.string.ga_left_menu),
                                getResources().getString(R.string.ga_left_menu_search_perform),
                                searchInputField.getText().toString());

                        onSearchListener.onClick(searchInputField, getContext());
                    }
                    return true;
                }
                return false;
            }
        });

        searchInputField.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back on key down closes the box and consumes the event; other keys and key-up
                // events pass through.
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            hideSearchBox();
                            return true;
                    }
                return false;
            }
        });

        // The container becomes visible only here; hideSearchBox sets it INVISIBLE, so it keeps
        // its layout space.
        searchInputFieldContainer.setVisibility(View.VISIBLE);
        tracker.trackEvent(R.string.ga_left_menu, R.string.ga_left_menu_search_open);
    }

    private void hideSearchBox() {
        // set icon
        searchButton.setImageResource(R.drawable.menu_search_ic);

        // clear input and close keyboard
        searchInputFieldContainer.setVisibility(View.INVISIBLE);
        // Clearing on hide means the next expand starts with an empty field.
        clearInputField();
        keyboardManager.hide(searchInputField);

        searchButton.setOnClickListener(showSearchListener);
        tracker.trackEvent(R.string.ga_left_menu, R.string.ga_left_menu_search_close);
    }

    private void clearInputField() {
        searchInputField.setText("");
    }


    /**
     * Search has no selected look, so both selection calls do nothing.
     */
    @Override
    public void markItemAsSelected() {
        // Don't care about this
    }

    @Override
    public void markItemAsNonSelected() {
        // Don't care about this
    }

    @Override
    public void setOnMenuItemClickedListener(MenuItem.OnClickListener handler) {
        // The handler is stored, not attached to a view, so it is only called from the search
        // action.
        onSearchListener = handler;
    }


    public static class Listener implements MenuItem.OnClickListener {
        @Override
        public void onClick(View view, Context context) {
            // Only an EditText carries a query; a click from any other view starts nothing.
            if (view instanceof EditText) {
                Intent search = new Intent(context, SearchResultsActivity.class);
                search.setAction(Intent.ACTION_SEARCH);

                // The typed text goes under SearchManager.QUERY, the standard extra for an
                // ACTION_SEARCH Intent.
                search.putExtra(SearchManager.QUERY, ((EditText) view).getText().toString());
                context.startActivity(search);
            }
        }
    }
}
