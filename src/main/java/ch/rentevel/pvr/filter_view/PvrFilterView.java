/*
 * Combines a toggleable search field, a filter dialog and a row of removable tag chips, and keeps
 * all filter state in five fields: query, sort key, genre id, sort direction and the soon-deleted
 * flag. Typing, a dialog choice or removing a chip updates those fields and then reports the full
 * set through OnFilterBoxInteractionListener.filterSelected. Chips appear when a filter is applied
 * and are hidden by layout listeners once their field returns to its empty value. Most paths call
 * the listener without a null check, so it must be set before the user interacts, and the context
 * must be a FragmentActivity.
 */
package ch.rentevel.pvr.filter_view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ch.rentevel.R;
import ch.rentevel.genres.Genre;
import ch.rentevel.utilities.logging.LogWrapper;

import java.util.HashMap;

public class PvrFilterView extends RelativeLayout {

    private static final String TAG = "PvrFilterView";
    private FilterTagView searchTag;
    private FilterTagView genreFilterTag;
    private FilterTagView sortTag;
    private FilterTagView soonDeletedTag;
    private EditText searchEditText;
    /**
     * Set only by enableOnDoneAction and never cleared; it gates the extra filterSelected call
     * made when the keyboard's Done key is pressed.
     */
    private boolean onKeyboardDone;
    private ImageView searchBtn;
    private ImageView filterBtn;
    private FilterViewDialog filterViewDialog;
    private OnFilterBoxInteractionListener onFilterBoxInteractionListener;

    /**
     * The empty string, 0 and false are the no-filter values that the chip layout listeners test
     * and that destroyFilterView restores; descending is the default sort direction.
     */
    private String searchQuery = "";
    private String sortFilter = "";
    private long genreId = 0;
    private boolean sortDirectionDesc = true;
    private boolean soonDeleted = false;

    public PvrFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PvrFilterView(Context context) {
        super(context);
        init();
    }

    /**
     * Inflation must come first because every init step looks up child views by id, and initSearch
     * must assign searchEditText before any chip's remove callback can clear it.
     */
    private void init() {
        inflate(getContext(), R.layout.pvr_search_box, this);
        initFilter();
        initSearch();
        initTags();
    }

    /**
     * Forwards to the dialog built in initFilter, so it works right after construction.
     */
    public void setGenresForDialog(HashMap<Long, Genre> genreList) {
        filterViewDialog.setGenres(genreList);
    }

    private void initFilter() {
        filterViewDialog = new FilterViewDialog();
        filterViewDialog.setOnFilterSelectedListener(new FilterViewDialog.OnFilterSelectedListener() {
            @Override
            public void sortSelected(int selectedOption) {
                // Options 1 and 2 sort by date and options 3 and 4 by name, with the odd options
                // ascending and the even ones descending; any other value changes nothing and
                // sends no callback. Example: option 4 stores name with descending order and
                // produces the Z-A chip label.
                switch (selectedOption) {
                    case 1:
                        sortDirectionDesc = false;
                        applySort("date", sortDirectionDesc);
                        break;

                    case 2:
                        sortDirectionDesc = true;
                        applySort("date", sortDirectionDesc);
                        break;

                    case 3:
                        sortDirectionDesc = false;
                        applySort("name", sortDirectionDesc);
                        break;

                    case 4:
                        sortDirectionDesc = true;
                        applySort("name", sortDirectionDesc);
                        break;
                }
            }

            @Override
            public void filterGenreSelected(Genre genre) {
                applyGenreFilter(genre);
            }

            @Override
            public void filterSoonDeleted() {
                applySoonDeletedFilter();
            }
        });


        filterBtn = findViewById(R.id.filter_btn);
        filterBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the context is cast, this view must live in a FragmentActivity, or the
                // click throws ClassCastException.
                filterViewDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "tag");
            }
        });
    }

    private void initSearch() {
        searchBtn = findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEditText.getVisibility() == View.VISIBLE) {
                    hideSearchBox();
                } else {
                    showSearchBox();
                }
            }
        });

        searchEditText = findViewById(R.id.search_field);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skips a change that leaves an already empty field empty, so setting empty text
                // on an empty box sends nothing. Clearing real text has before above zero, so the
                // search chip's remove callback, which calls setText with an empty string, still
                // reaches applySearch and reports an empty query a second time.
                if (before == 0 && s.length() == 0)
                    return;

                // Every keystroke reports at once; the Done key only adds one more report when it
                // is enabled.
                if (onFilterBoxInteractionListener != null) {
                    applySearch(s.toString());
                } else {
                    LogWrapper.e(TAG, "PvrSearchBox: In order to get information on typed query, you have to add OnFilterBoxInteractionListener");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The box closes on Done whether or not the extra report is sent; other actions
                // return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (onKeyboardDone) {
                        onFilterBoxInteractionListener.filterSelected(searchQuery, sortFilter, genreId, sortDirectionDesc, soonDeleted);
                    }
                    handled = true;
                    hideSearchBox();
                }
                return handled;
            }
        });
    }

    /**
     * The four chips are added in the order search, genre, soon-deleted, sort, which fixes their
     * order in the holder. Each remove callback resets only its own field to the empty value and
     * then reports the whole state.
     */
    private void initTags() {
        LinearLayout filterTagsHolder = findViewById(R.id.filter_options_holder);

        searchTag = new FilterTagView(getContext());
        searchTag.setTag("search");
        searchTag.setOnRemoveListener(new FilterTagView.OnRemoveListener() {
            @Override
            public void filterRemoved(String tag) {
                searchQuery = "";
                searchEditText.setText("");
                onFilterBoxInteractionListener.filterSelected(searchQuery, sortFilter, genreId, sortDirectionDesc, soonDeleted);
            }
        });
        // Global layout fires after each layout pass, so the chip is hidden at creation and again
        // whenever the query is blank, including a whitespace-only query that applySearch has just
        // shown.
        searchTag.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (searchQuery == null || searchQuery.trim().isEmpty())
                    searchTag.hide();
            }
        });
        filterTagsHolder.addView(searchTag);

        genreFilterTag = new FilterTagView(getContext());
        genreFilterTag.setTag("genre");
        genreFilterTag.setOnRemoveListener(new FilterTagView.OnRemoveListener() {
            @Override
            public void filterRemoved(String tag) {
                // Zero is the no-genre value that the listener below checks.
                genreId = 0;
                onFilterBoxInteractionListener.filterSelected(searchQuery, sortFilter, genreId, sortDirectionDesc, soonDeleted);
            }
        });
        genreFilterTag.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (genreId == 0)
                    genreFilterTag.hide();
            }
        });
        filterTagsHolder.addView(genreFilterTag);

        soonDeletedTag = new FilterTagView(getContext());
        soonDeletedTag.setTag("soon_deleted");
        soonDeletedTag.setOnRemoveListener(new FilterTagView.OnRemoveListener() {
            @Override
            public void filterRemoved(String tag) {
                soonDeleted = false;
                onFilterBoxInteractionListener.filterSelected(searchQuery, sortFilter, genreId, sortDirectionDesc, soonDeleted);
            }
        });
        soonDeletedTag.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!soonDeleted)
                    soonDeletedTag.hide();
            }
        });
        filterTagsHolder.addView(soonDeletedTag);

        sortTag = new FilterTagView(getContext());
        sortTag.setTag("sort");
        sortTag.setOnRemoveListener(new FilterTagView.OnRemoveListener() {

            @Override
            public void filterRemoved(String tag) {
                sortFilter = "";
                // Removing the sort chip also restores the default descending direction.
                sortDirectionDesc = true;
                onFilterBoxInteractionListener.filterSelected(searchQuery, sortFilter, genreId, sortDirectionDesc, soonDeleted);
            }
        });
        sortTag.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (sortFilter == null || sortFilter.trim().isEmpty())
                    sortTag.hide();
            }
        });
        filterTagsHolder.addView(sortTag);
    }

    /**
     * Resets the five filter fields to their defaults and closes the search box without calling
     * filterSelected; chips hide on the next layout pass because their fields are empty again.
     * hideSearchBox still calls the listener, so the listener must be set.
     */
    public void destroyFilterView() {
        hideSearchBox();
        searchQuery = "";
        sortFilter = "";
        genreId = 0;
        sortDirectionDesc = true;
        soonDeleted = false;

    }

    private void applySearch(String searchQuery) {
        this.searchQuery = searchQuery;
        // The chip label is the raw query text, shown even for an empty query until the next
        // layout pass hides it.
        searchTag.setTagName(this.searchQuery);
        searchTag.show();
        onFilterBoxInteractionListener.filterSelected(this.searchQuery, sortFilter, genreId, sortDirectionDesc, soonDeleted);
    }

    private void applySort(String filter, boolean desc) {

        sortFilter = filter;
        sortDirectionDesc = desc;

        String tagText = "";

        // Any key other than date gets the name labels. Example: applySort with date and true
        // yields the date label, a space and the descending suffix.
        if (filter.equalsIgnoreCase("date")) {
            tagText = getContext().getString(R.string.pvr_sort_tag_date);

            if (desc) {
                tagText += " " + getContext().getString(R.string.pvr_sort_tag_sort_directions_desc);

            } else {
                tagText += " " + getContext().getString(R.string.pvr_sort_tag_sort_directions_asc);
            }

        } else {
            if (desc) {
                tagText = getContext().getString(R.string.pvr_sort_tag_z_a);
            } else {
                tagText = getContext().getString(R.string.pvr_sort_tag_a_z);
            }
        }

        sortTag.setTagName(tagText);
        sortTag.show();
        onFilterBoxInteractionListener.filterSelected(searchQuery, sortFilter, genreId, sortDirectionDesc, soonDeleted);
    }

    private void applyGenreFilter(Genre genre) {

        // Genre and soon-deleted exclude each other: choosing a genre clears the flag and
        // applySoonDeletedFilter clears the genre id, and the other chip hides on the next layout
        // pass.
        soonDeleted = false;
        genreId = genre.getId();
        genreFilterTag.setTagName(genre.getName());
        genreFilterTag.show();
        onFilterBoxInteractionListener.filterSelected(searchQuery, sortFilter, genreId, sortDirectionDesc, soonDeleted);

    }

    private void applySoonDeletedFilter() {
        soonDeleted = true;
        genreId = 0;
        soonDeletedTag.setTagName("Soon deleted");
        soonDeletedTag.show();
        onFilterBoxInteractionListener.filterSelected(searchQuery, sortFilter, genreId, sortDirectionDesc, soonDeleted);
    }

    private void showSearchBox() {
        searchEditText.setVisibility(View.VISIBLE);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        searchBtn.setImageResource(R.drawable.pvr_search_box_close_ic);
        // The cast needs an Activity context; showKeyboard runs after requestFocus so the window
        // has a focused view, and without one it returns without showing anything.
        showKeyboard((Activity) getContext(), searchEditText);
        onFilterBoxInteractionListener.searchBoxExpanded(true);
    }

    private void hideSearchBox() {
        searchBtn.setImageResource(R.drawable.pvr_search_box_search_ic);
        searchEditText.setVisibility(View.GONE);
        hideKeyboard((Activity) getContext());
        onFilterBoxInteractionListener.searchBoxExpanded(false);
    }

    /**
     * Each missing piece ends the call silently; the keyboard is hidden with the token of
     * whichever view currently holds window focus.
     */
    private static void hideKeyboard(Activity activity) {

        if (activity == null)
            return;

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View view = window.getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); //hide keyboard
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static void showKeyboard(Activity activity, EditText view) {

        if (activity == null) {
            return;
        }

        Window win = activity.getWindow();
        if (win == null) {
            return;
        }

        // Requires some focused view in the window, though the input is requested for the passed
        // field.
        if (win.getCurrentFocus() == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(view, 0);
    }

    /**
     * disables/enables Soon deleted option in filter menu
     */
    public void toggleSoonDeleted(boolean value) {
        filterViewDialog.toggleSoonDeletedOption(value);
    }

    /**
     * highlights filter icon
     */
    public void toggleHighlightFilterIcon(boolean value) {
        if (value)
            filterBtn.setImageResource(R.drawable.pvr_search_box_sort_black_ic);
        else
            filterBtn.setImageResource(R.drawable.pvr_search_box_sort_ic);

    }

    /**
     * Turns on OnDoneKeyboard action. If onDone action is disabled, no callback on SearchBox is
     * triggered, when search is done
     */
    public void enableOnDoneAction() {
        // No method clears the flag, so once enabled it stays on for this view.
        onKeyboardDone = true;
    }

    public void setOnFilterBoxInteractionListener(OnFilterBoxInteractionListener listener) {
        onFilterBoxInteractionListener = listener;
    }

    /**
     * filterSelected always receives the complete state, where an empty sortValue, a genreId of 0
     * or a false soonDeleted means that filter is off; searchBoxExpanded reports the search field
     * opening or closing.
     */
    public interface OnFilterBoxInteractionListener {
        void filterSelected(String searchQuery, String sortValue, long genreId, boolean sortDirectionDesc, boolean soonDeleted);

        void searchBoxExpanded(boolean value);
    }
}
