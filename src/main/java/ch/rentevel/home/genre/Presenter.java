/*
 * Decides how a genre screen looks and what it loads. renderView reads the genre and an optional
 * view type from the intent and picks grid (1) or swim lanes (2); load then sets the title and
 * either gives the view one grid loader or appends a lane for the genre plus one per sub-genre.
 * Errors from the model arrive on the main thread and only the network error code reaches the
 * view. bindView must run before renderView and load.
 */
package ch.rentevel.home.genre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ch.rentevel.R;
import ch.rentevel.genres.entities.Genre;
import ch.rentevel.rest.ApiError;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class Presenter implements Mvp.Presenter {
    private static final String TAG = "GenrePresenter";

    private static final String INTENT_KEY_VIEW_TYPE = "view_type";
    /* default */ static final String INTENT_KEY_GENRE = "genre";

    private Mvp.View view;
    private Mvp.Model model;
    private final Context context;
    /**
     * 0 means not chosen yet; renderView always settles it to 1 (grid) or 2 (swim lanes) before
     * load reads it.
     */
    private int viewType = 0;

    public Presenter(Mvp.Model model, Context context) {
        this.context = context;
        this.model = model;

        // Subscribes before any fetch can start, since the errors stream replays nothing.
        this.model.getErrorsStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleError, throwable -> {
                    LogWrapper.e(TAG, throwable.getLocalizedMessage(), throwable);
                });
    }

    private void handleError(int errorCode) {
        // Errors arriving after unBindView are dropped.
        if (view == null) {
            return;
        }

        // -2: network error
        if (errorCode == ApiError.NETWORK_ERROR_CODE) {
            view.showNetworkError();
        }
    }

    @Override
    public void bindView(Mvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        this.view = null;
    }

    @Override
    public void load() {
        view.setTitle(model.getGenre().getName());

        // Lane mode appends one lane for all of the genre's broadcasts, then one per sub-genre;
        // any other value gives the grid.
        if (viewType == 2) {
            // If this Genre has sub-Genres:
            updateView();
        } else {
            view.setGridViewDataLoader(new GenreBroadcastsDataLoader(model, model.getGenre().getId()));
        }
    }

    private void updateView() {
        // The genre's own lane is appended first, so sub-genre lanes, delivered later on the main
        // thread, sit below it.
        view.appendBroadcastsSwimLane(R.string.home_all_movies_for_genre_label,
                (int) model.getGenre().getId(),
                new GenreBroadcastsDataLoader(model, model.getGenre().getId()));

        // observeOn runs the view calls on the main thread even though the list is already in
        // memory.
        model.fetchSubGenres()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Observable::fromIterable)
                .subscribe(genre -> view.appendBroadcastsSwimLane(genre.getName(), (int) genre.getId(), new GenreBroadcastsDataLoader(model, genre.getId())),
                        throwable -> LogWrapper.e(TAG, throwable.getLocalizedMessage(), throwable));
    }

    @Override
    public void renderView(Intent intent) throws NoGenreException {
        // Both a missing key and a null value under it end in NoGenreException.
        if (!intent.hasExtra(INTENT_KEY_GENRE)) {
            throw new NoGenreException("No genre selected");
        }

        if (intent.hasExtra(INTENT_KEY_VIEW_TYPE)) {
            // An explicit view type, such as the 1 that onShowMoreClick sets, overrides the choice
            // below.
            viewType = intent.getIntExtra(INTENT_KEY_VIEW_TYPE, 0);
        }

        Genre genre = intent.getExtras().getParcelable(INTENT_KEY_GENRE);
        if (genre == null) {
            throw new NoGenreException("No genre selected");
        }

        model.setGenre(genre);
        view.setTitle(genre.getName());

        // Example: no view type and a genre with sub-genres gives 2 and swim lanes; without
        // sub-genres, or with view type 1, it gives 1 and a grid. Any other explicit value is
        // replaced by this check.
        if (viewType == 1) {
            view.renderGridView();
        } else {
            if (!genre.hasSubGenres()) {
                viewType = 1;
                view.renderGridView();
            } else {
                viewType = 2;
                view.renderSwimLanes();
            }
        }
    }

    @Override
    public void onShowMoreClick(Activity activity, int genreId) {
        // Unknown ids are ignored; a found genre opens SubGenreActivity forced to grid mode, so it
        // shows that genre's broadcasts rather than more lanes.
        Genre genre = model.findGenre(genreId);
        if (genre != null) {
            Intent intent = SubGenreActivity.createIntent(genre, context);
            intent.putExtra(INTENT_KEY_VIEW_TYPE, 1);
            activity.startActivity(intent);
        }
    }
}
