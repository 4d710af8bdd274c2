/*
 * A search and filter bar for recordings. It combines a search field that a button toggles, a
 * filter button that opens FilterViewDialog, and four FilterTagView chips for search, genre,
 * soon-deleted and sort, added to a holder. The current choices live in fields here. Typing,
 * picking from the dialog, or removing a chip updates those fields and then reports the whole set
 * at once through filterSelected. Each chip hides itself on layout passes whenever its field holds
 * no value. The host must set the listener and call setGenresForDialog before the user opens the
 * filter. The Context must be a FragmentActivity.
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

public class RecordingFilterView extends RelativeLayout {
    private static final String TAG = "PvrFilterView";
    private OnFilterBoxInteractionListener onFilterBoxInteractionListener;
    /**
     * An empty string means no search. The search chip's layout listener hides the chip in that
     * case.
     */
    private String searchQuery = "";
    /**
     * This holds the sort key, "date" or "name", or an empty string when no sort has been chosen.
     */
    private String sortFilter = "";
    private FilterTagView searchTag;
    private FilterTagView genreFilterTag;
    private FilterTagView soonDeletedTag;
    private FilterTagView sortTag;
    private ImageView searchBtn;
    private EditText searchEditText;
    private FilterViewDialog filterViewDialog;
    private ImageView filterBtn;
    /**
     * This stays false until enableOnDoneAction is called. While false, the keyboard Done key only
     * closes the search box and does not report.
     */
    private boolean onKeyboardDone;
    /**
     * 0 means no genre. A genre and the soon-deleted filter exclude each other, because choosing
     * one resets the other.
     */
    private long genreId = 0;
    /**
     * Descending is the default. Removing the sort chip and calling destroyFilterView both restore
     * it.
     */
    private boolean sortDirectionDesc = true;
    private boolean soonDeleted = false;

    public RecordingFilterView(Context context) {
        super(context);
        init();
    }

    public RecordingFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The layout must be inflated first, because every init step looks up its views in it.
     */
    private void init() {
        inflate(getContext(), R.layout.pvr_search_box, this);
        initFilter();
        initSearch();
        initTags();
    }

    /**
     * The dialog reads the map when it is built, so this must happen before the filter button is
     * pressed.
     */
    public void setGenresForDialog(HashMap<Long, Genre> genres) {
        filterViewDialog.setGenres(genres);
    }

    private void initFilter() {
        filterViewDialog = new FilterViewDialog();
        filterViewDialog.setOnFilterSelectedListener(new FilterViewDialog.OnFilterSelectedListener() {
            @Override
            public void sortSelected(@FilterViewDialog.SortMode int willBeSorted) {
                // Each dialog code maps to a key and a direction. For example, SORT_BY_Z_A gives
                // "name" with desc true, and SORT_BY_DATE_ASC gives "date" with desc false. Any
                // other value does nothing.
                switch (willBeSorted) {
                    case FilterViewDialog.SORT_BY_DATE_ASC:
                        sortDirectionDesc = false;
                        applySort("date", sortDirectionDesc);
                        break;
                    case FilterViewDialog.SORT_BY_DATE_DESC:
                        sortDirectionDesc = true;
                        applySort("date", sortDirectionDesc);
                        break;
                    case FilterViewDialog.SORT_BY_A_Z:
                        sortDirectionDesc = false;
                        applySort("name", sortDirectionDesc);
                        break;
                    case FilterViewDialog.SORT_BY_Z_A:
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
                // One dialog instance is reused for every show. The cast requires this view to be
                // hosted by a FragmentActivity.
                filterViewDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "tag");
            }
        });
    }

    private void initSearch() {
        searchBtn = findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field's current visibility decides whether the button opens or closes the
                // box.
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
                // Events where nothing was removed and the field is empty are skipped, as with
                // setText("") on an empty field. Clearing "abc" (before 3, length 0) still goes on
                // and reports an empty query.
                if (before == 0 && s.length() == 0) return;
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
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the Done action is consumed. Other actions return false and fall through to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (onKeyboardDone) {
                        // The query was already reported on each keystroke. This sends the
                        // unchanged state once more.
                        onFilterBoxInteractionListener.filterSelected(searchQuery, sortFilter, genreId, sortDirectionDesc, soonDeleted);
                    }
                    hideSearchBox();
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void initTags() {
        LinearLayout optionsHolder = findViewById(R.id.filter_options_holder);

        searchTag = new FilterTagView(getContext());
        searchTag.setTag("search");
        searchTag.setOnRemoveListener(new FilterTagView.OnRemoveListener() {
            @Override
            public void filterRemoved(String value) {
                searchQuery = "";
                searchEditText.setText("");
                onFilterBoxInteractionListener.filterSelected(searchQuery, sortFilter, genreId, sortDirectionDesc, soonDeleted);
            }
        });
        // This runs on every layout pass. When applySearch shows the chip with an empty query, the
        // next pass hides it again.
        searchTag.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (searchQuery == null || searchQuery.trim().isEmpty()) {
                    searchTag.hide();
                }
            }
        });
        // Chips are added in this order: search, genre, soon-deleted, sort.
        optionsHolder.addView(searchTag);

        genreFilterTag = new FilterTagView(getContext());
        genreFilterTag.setTag("genre");
        genreFilterTag.setOnRemoveListener(new FilterTagView.OnRemoveListener() {
            @Override
            public void filterRemoved(String value) {
                // Only the id is reset here. The chip has already hidden itself in its own click
                // handler.
                genreId = 0;
                onFilterBoxInteractionListener.filterSelected(searchQuery, sortFilter, genreId, sortDirectionDesc, soonDeleted);
            }
        });

        genreFilterTag.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The chip stays hidden while no genre is chosen, even after show() is called.
                if (genreId == 0) {
                    genreFilterTag.hide();
                }
            }
        });
        optionsHolder.addView(genreFilterTag);

        soonDeletedTag = new FilterTagView(getContext());
        soonDeletedTag.setTag("soon_deleted");
        soonDeletedTag.setOnRemoveListener(new FilterTagView.OnRemoveListener() {
            @Override
            public void filterRemoved(String value) {
                soonDeleted = false;
                onFilterBoxInteractionListener.filterSelected(searchQuery, sortFilter, genreId, sortDirectionDesc, soonDeleted);
            }
        });

        soonDeletedTag.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The chip is hidden whenever the flag is off, for example after a genre is
                // picked.
                if (!soonDeleted) {
                    soonDeletedTag.hide();
                }
            }
        });
        optionsHolder.addView(soonDeletedTag);

        sortTag = new FilterTagView(getContext());
        sortTag.setTag("sort");
        sortTag.setOnRemoveListener(new FilterTagView.OnRemoveListener() {
            @Override
            public void filterRemoved(String value) {
                sortFilter = "";
                // Removing the sort resets the direction to the descending default as well as the
                // key.
                sortDirectionDesc = true;
                onFilterBoxInteractionListener.filterSelected(searchQuery, sortFilter, genreId, sortDirectionDesc, soonDeleted);
            }
        });

        sortTag.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Like the search chip, this one hides on layout while the sort key is blank.
                if (sortFilter == null || sortFilter.trim().isEmpty()) {
                    sortTag.hide();
                }
            }
        });
        optionsHolder.addView(sortTag);
    }

    /**
     * This closes the search box and resets every filter field without calling filterSelected. It
     * leaves the chips' labels and the field's text as they were, but the chips hide on the next
     * layout pass because the fields are now empty.
     */
    public void destroyFilterView() {
        hideSearchBox();
        searchQuery = "";
        sortFilter = "";
        genreId = 0;
        sortDirectionDesc = true;
        soonDeleted = false;
    }

    private void applySearch(String query) {
        searchQuery = query;
        searchTag.setTagName(query);
        searchTag.show();
        onFilterBoxInteractionListener.filterSelected(searchQuery, sortFilter, genreId, sortDirectionDesc, soonDeleted);
    }

    /**
     * For example, ("date", true) builds the date label plus a space plus the descending label.
     * ("name", false) uses the A–Z label. Any key other than "date" is labelled as a name sort.
     */
    private void applySort(String sortFilter, boolean isDesc) {
        this.sortFilter = sortFilter;
        this.sortDirectionDesc = isDesc;
        String sortLabel;

        if (sortFilter.equalsIgnoreCase("date")) {
            sortLabel = getContext().getString(R.string.pvr_sort_tag_date);
            if (isDesc) {
                sortLabel += " " + getContext().getString(R.string.pvr_sort_tag_sort_directions_desc);
            } else {
                sortLabel += " " + getContext().getString(R.string.pvr_sort_tag_sort_directions_asc);
            }
        } else {
            sortLabel = isDesc ? getContext().getString(R.string.pvr_sort_tag_z_a) : getContext().getString(R.string.pvr_sort_tag_a_z);
        }
        sortTag.setTagName(sortLabel);
        sortTag.show();
        // The field is used because the parameter shadows it; after the assignments above both
        // hold the same value.
        onFilterBoxInteractionListener.filterSelected(searchQuery, this.sortFilter, genreId, this.sortDirectionDesc, soonDeleted);
    }

    private void applyGenreFilter(Genre genre) {
        // Selecting a genre turns off soon-deleted. The soon-deleted chip is not hidden here but
        // on the next layout pass.
        soonDeleted = false;
        genreId = genre.getId();
        genreFilterTag.setTagName(genre.getName());
        genreFilterTag.show();
        onFilterBoxInteractionListener.filterSelected(searchQuery, sortFilter, genreId, sortDirectionDesc, soonDeleted);
    }

    private void applySoonDeletedFilter() {
        soonDeleted = true;
        // The genre id is cleared, and the genre chip hides on the next layout pass.
        genreId = 0;
        soonDeletedTag.setTagName("Soon deleted");
        soonDeletedTag.show();
        onFilterBoxInteractionListener.filterSelected(searchQuery, sortFilter, genreId, sortDirectionDesc, soonDeleted);
    }

    private void showSearchBox() {
        searchEditText.setVisibility(View.VISIBLE);
        searchEditText.setFocusableInTouchMode(true);
        // Focus is requested first because showKeyboard acts only when the window already has a
        // focused view.
        searchEditText.requestFocus();
        searchBtn.setImageResource(R.drawable.pvr_search_box_close_ic);
        showKeyboard((Activity) getContext(), searchEditText);
        onFilterBoxInteractionListener.searchBoxExpanded(true);
    }

    private void hideSearchBox() {
        searchBtn.setImageResource(R.drawable.pvr_search_box_search_ic);
        // The keyboard is hidden while the field still has focus; hiding the field drops it.
        hideKeyboard((Activity) getContext());
        searchEditText.setVisibility(View.GONE);
        onFilterBoxInteractionListener.searchBoxExpanded(false);
    }

    /**
     * This uses the window token of the currently focused view. When nothing has focus, no call is
     * made.
     */
    private static void hideKeyboard(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                View focusedView = window.getCurrentFocus();
                if (focusedView != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                }
            }
        }
    }

    /**
     * The keyboard is requested only if some view in the window has focus. The editText itself
     * does not have to be the focused one.
     */
    private static void showKeyboard(Activity activity, EditText editText) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null && window.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, 0);
                }
            }
        }
    }


    /**
     * This takes effect the next time the dialog is built, which is on the next press of the
     * filter button.
     */
    public void toggleSoonDeleted(boolean toggle) {
        filterViewDialog.toggleSoonDeletedOption(toggle);
    }

    /**
     * Only the icon changes. No filter state is touched.
     */
    public void toggleHighlightFilterIcon(boolean shouldBeHighlighted) {
        if (shouldBeHighlighted) {
            filterBtn.setImageResource(R.drawable.pvr_search_box_sort_black_ic);
        } else {
            filterBtn.setImageResource(R.drawable.pvr_search_box_sort_ic);
        }
    }

    /**
     * Nothing in this class sets the flag back to false, so once enabled it stays on for this
     * view.
     */
    public void enableOnDoneAction() {
        onKeyboardDone = true;
    }

    public void setOnFilterBoxInteractionListener(OnFilterBoxInteractionListener onFilterBoxInteractionListener) {
        this.onFilterBoxInteractionListener = onFilterBoxInteractionListener;
    }

    /**
     * filterSelected always receives the full current state, not just the change. An empty sort
     * means none is chosen, and genreId 0 means no genre.
     */
    public interface OnFilterBoxInteractionListener {
        void searchBoxExpanded(boolean isExpanded);

        void filterSelected(String query, String sort, long genreId, boolean desc, boolean soonDeleted);
    }
}
