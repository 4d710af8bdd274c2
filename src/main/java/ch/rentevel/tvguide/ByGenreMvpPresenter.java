/*
 * Drives the broadcast list filtered by genre and sub-genre. Binding a view subscribes to the
 * model's selected genre and to its full genre list, and uses them to fill the genre button, the
 * sub-genre button and the bottom sheets. Each selection or date change shows progress, updates
 * the buttons, then fetches broadcasts and replaces the list on the main thread. Subscriptions
 * made at bind time go into a local container that is cleared on unbind. Fetches go into the
 * inherited disposable instead.
 */
package ch.rentevel.tvguide;

import android.content.Context;
import android.content.SharedPreferences;

import ch.rentevel.genres.Genre;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

class ByGenreMvpPresenter extends AbstractMvpPresenter<ByGenreMvp.View, ByGenreMvp.Model> implements ByGenreMvp.Presenter {

    private static final String TAG = ByGenreMvpPresenter.class.getSimpleName();

    private Context context;
    /**
     * Holds only the subscriptions made in bindView and setupSubGenre. CompositeDisposable.clear
     * disposes them but keeps the container usable, so a later bind can add to it again.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    ByGenreMvpPresenter(ByGenreMvp.Model model, Context context) {
        this.model = model;
        this.context = context;

        // Every presenter in this document writes the same key in this private preferences file.
        // The genre and station presenters write true and the by-time presenter writes false, so
        // the most recently constructed one decides the value.
        SharedPreferences prefs = context.getSharedPreferences("STATION_ICON_PREFERENCES", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("forceShowStationIcon", true).apply();
    }

    @Override
    public void bindView(ByGenreMvp.View view) {
        // Routes the public interface call to the package-private overload, using the context
        // given at construction.
        bindView(view, context);
    }

    @Override
    void bindView(final ByGenreMvp.View view, Context context) {
        super.bindView(view, context);

        // With sub-genres, the sheet is filled before the saved sub-genre is looked up, so the
        // button and the sheet agree. Without them, the sub-genre button is disabled. Errors are
        // only logged and leave the view unchanged.
        compositeDisposable.add(model.fetchSelectedGenre().subscribe(
                genre -> {
                    view.setupGenreButton(genre);
                    if (genre.hasSubGenres()) {
                        view.setupSubGenreBottomSheet(genre.getSubGenres());
                        setupSubGenre();
                    } else {
                        view.disableSubGenreButton();
                    }
                }, throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));

        compositeDisposable.add(model.fetchAllGenres().subscribe(
                view::setupGenreBottomSheet, throwable -> LogWrapper.e(TAG, throwable.getMessage(), throwable)));
    }

    @Override
    public void unBindView() {
        super.unBindView();
        // Runs after the base unbind, so the bind-time genre subscriptions stop as the view goes
        // away.
        compositeDisposable.clear();
    }

    /**
     * Only reached when the selected genre has sub-genres. With none chosen the fetch fails, and
     * the button shows "All" as after a new genre.
     */
    private void setupSubGenre() {
        compositeDisposable.add(model.fetchSelectedSubGenre().subscribe(
                subGenre -> view.setupSubGenreButton(subGenre), throwable -> view.setupSubGenreButton(null)));
    }

    @Override
    public void newGenreSelected(Genre selectedGenre) {
        view.showProgress();

        view.setupGenreButton(selectedGenre);

        if (selectedGenre.hasSubGenres()) {
            // A new genre drops any earlier sub-genre choice before its own sub-genres are
            // offered.
            view.setupSubGenreButton(null);
            view.setupSubGenreBottomSheet(selectedGenre.getSubGenres());
        } else {
            view.disableSubGenreButton();
        }

        // The buttons are updated before the fetch starts, so they show the new choice while
        // progress is visible. Results are delivered on the main thread, where the view is
        // touched.
        disposable.add(model.fetchBroadcastsByGenre(selectedGenre)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxReplaceDataSetAction(view), new RxErrorAction(view)));
    }

    @Override
    public void newSubGenreSelected(Genre selectedSubGenre) {
        view.showProgress();

        view.setupSubGenreButton(selectedSubGenre);

        disposable.add(model.fetchBroadcastsBySubGenre(selectedSubGenre)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxReplaceDataSetAction(view), new RxErrorAction(view)));
    }

    @Override
    public void fetchInitialBroadcasts() {
        view.showProgress();

        disposable.add(model.fetchInitialBroadcasts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxReplaceDataSetAction(view), new RxErrorAction(view)));
    }

    @Override
    public void fetchNewBroadcastsByDate(Date date) {
        // The old list is hidden first, so entries from the previous date are not shown next to
        // the progress indicator.
        view.showNoItemsView();
        view.showProgress();

        // Pagination is reset before the fetch, so the model requests the new date's list from its
        // first page and not at the old offset.
        model.resetPagination();

        disposable.add(model.fetchBroadcastsByDate(date)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxReplaceDataSetAction(view), new RxErrorAction(view)));
    }
}
