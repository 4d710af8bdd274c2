/*
 * Activity for browsing the TV guide by genre. Two buttons open two bottom sheets, one listing
 * genres and one listing sub-genres, and a choice in either sheet is tracked, closes the sheet and
 * goes to the presenter. The presenter answers through the ByGenreMvp.View methods: it fills the
 * sheets, sets the button labels or disables the sub-genre button. The presenter is bound in
 * onCreate before the first fetch and unbound in onDestroy.
 */
package ch.rentevel.tvguide;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.genres.Genre;
import ch.rentevel.utilities.logging.LogWrapper;

import java.util.Date;
import java.util.List;

public class TvGuideByGenreActivity extends AbstractMvpView<ByGenreMvp.Presenter> implements ByGenreMvp.View {

    private static final String TAG = "TvGuideByGenreActivity";
    private GenresListBottomSheet genresBottomSheet;
    private GenresListBottomSheet subGenresBottomSheet;
    private Button genreBtn;
    private Button subGenreBtn;
    /**
     * Arrow drawn at the end of the sub-genre button while the button is enabled; the dark variant
     * is used in night mode.
     */
    private Drawable dropDownArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tv_guide_by_genres_activity);
        tvGuideComponent.inject(this);
        presenter.setComponent(tvGuideComponent);

        if (RentevelApplication.isNightModeOn) {
            dropDownArrow = ContextCompat.getDrawable(this, R.drawable.picker_arrow_down_dark);
        } else {
            dropDownArrow = ContextCompat.getDrawable(this, R.drawable.picker_arrow_down);
        }

        // Each sheet is looked up before its button's init, because that init calls initBehaviour
        // on the sheet.
        genresBottomSheet = findViewById(R.id.genres_bottom_sheet);
        initGenresBottomSheet();
        genreBtn = findViewById(R.id.genre_selection_btn);
        initGenreBtn();

        subGenresBottomSheet = findViewById(R.id.subgenres_bottom_sheet);
        initSubGenresBottomSheet();
        subGenreBtn = findViewById(R.id.subgenre_selection_btn);
        initSubGenreButton();

        setupToolbar(false, 0);
        setupBottomBar();
        // The view is bound before fetchInitialBroadcasts so that the presenter has a view to call
        // back into.
        presenter.bindView(this);
        initEpgListingFragment();
        presenter.fetchInitialBroadcasts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initAndRunWelcomeAd(null);
    }

    @Override
    protected void onDestroy() {
        presenter.unBindView();
        super.onDestroy();
    }

    protected void initGenresBottomSheet() {
        genresBottomSheet.setOverlay(findViewById(R.id.overlay2));
        // The genre id is sent as the event label, and the sheet is hidden before the presenter is
        // told about the new genre.
        genresBottomSheet.setOnItemSelectedListener(genre -> {
            LogWrapper.d(TAG, "setOnItemSelectedListener()");
            tracker.trackEvent(R.string.ga_tv_guide_by_genre_screen,
                    R.string.ga_tv_guide_by_genre_selected_genre,
                    Long.toString(genre.getId()));
            genresBottomSheet.hide();
            presenter.newGenreSelected(genre);
        });
    }

    protected void initSubGenresBottomSheet() {
        subGenresBottomSheet.setOverlay(findViewById(R.id.overlay1));
        // Mirrors the genre sheet, with its own overlay and its own event action.
        subGenresBottomSheet.setOnItemSelectedListener(genre -> {
            LogWrapper.d(TAG, "setOnItemSelectedListener()");
            tracker.trackEvent(R.string.ga_tv_guide_by_genre_screen,
                    R.string.ga_tv_guide_by_genre_selected_subgenre,
                    Long.toString(genre.getId()));
            subGenresBottomSheet.hide();
            presenter.newSubGenreSelected(genre);
        });
    }

    protected void initGenreBtn() {
        genresBottomSheet.initBehaviour();
        genreBtn.setOnClickListener(view -> {
            tracker.trackEvent(R.string.ga_tv_guide_by_genre_screen,
                    R.string.ga_tv_guide_by_genre_click_genre_selector);
            // Opening one sheet always hides the other, so these buttons never leave both sheets
            // showing.
            subGenresBottomSheet.hide();
            genresBottomSheet.peek();
        });
    }

    protected void initSubGenreButton() {
        subGenresBottomSheet.initBehaviour();
        subGenreBtn.setOnClickListener(view -> {
            tracker.trackEvent(R.string.ga_tv_guide_by_genre_screen,
                    R.string.ga_tv_guide_by_genre_click_subgenre_selector);
            genresBottomSheet.hide();
            subGenresBottomSheet.peek();
        });
    }

    @Override
    public void setupGenreButton(Genre genre) {
        genreBtn.setText(genre.getName());
    }

    @Override
    public void setupSubGenreButton(Genre subGenre) {
        // A null sub-genre is shown with the "all" label.
        if (subGenre == null) {
            subGenreBtn.setText(getString(R.string.epg_by_genre_button_all));
        } else {
            subGenreBtn.setText(subGenre.getName());
        }
        // Re-enables the button and restores its dark text and arrow, undoing
        // disableSubGenreButton.
        subGenreBtn.setEnabled(true);
        subGenreBtn.setTextColor(getResources().getColor(R.color.gray_dark));
        subGenreBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, dropDownArrow, null);
    }

    @Override
    public void disableSubGenreButton() {
        // Shows the empty label in light gray, removes the arrow and clears the sub-genre sheet,
        // so the sheet holds no old sub-genres.
        subGenreBtn.setText(getString(R.string.epg_by_genre_button_empty));
        subGenreBtn.setTextColor(getResources().getColor(R.color.gray_light));
        subGenreBtn.setEnabled(false);
        subGenreBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        subGenresBottomSheet.clear();
    }

    @Override
    public void setupGenreBottomSheet(List<Genre> genres) {
        genresBottomSheet.setItems(genres);
    }

    @Override
    public void setupSubGenreBottomSheet(List<Genre> subGenres) {
        // Null and empty lists both clear the sheet instead of setting an empty item list.
        if (subGenres == null || subGenres.isEmpty()) {
            subGenresBottomSheet.clear();
        } else {
            subGenresBottomSheet.setItems(subGenres);
        }
    }

    @Override
    public void onBackPressed() {
        LogWrapper.d(TAG, "onBackPressed");
        // Each back press first collapses an expanded genre sheet, then an expanded sub-genre
        // sheet, one per press, and leaves the screen only when neither is expanded.
        if (genresBottomSheet.isExpanded()) {
            genresBottomSheet.collapse();
        } else if (subGenresBottomSheet.isExpanded()) {
            subGenresBottomSheet.collapse();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogWrapper.d(TAG, "onConfigurationChanged");
        // Unlike in onBackPressed, the sheets are null-checked here; any expanded sheet is
        // collapsed before the new configuration is passed on.
        if (genresBottomSheet != null && genresBottomSheet.isExpanded()) {
            genresBottomSheet.collapse();
        }
        if (subGenresBottomSheet != null && subGenresBottomSheet.isExpanded()) {
            subGenresBottomSheet.collapse();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void fireDateSelectionDialog(Date givenDate) {
        // Adds a genre-screen analytics event after the base class has handled the date dialog.
        super.fireDateSelectionDialog(givenDate);
        tracker.trackEvent(R.string.ga_tv_guide_by_genre_screen,
                R.string.ga_tv_guide_by_genre_click_date_picker);
    }

}
