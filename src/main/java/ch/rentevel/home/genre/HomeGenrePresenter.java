/*
 * Drives the genre screen. load fetches the genre by id and, on the main thread, sets the title
 * and appends a lane for the genre followed by one per subgenre. Model error codes are observed
 * from construction onward and show a network error while a view is bound. All subscriptions share
 * one CompositeDisposable, which unBindView disposes, and onRefresh clears the view and repeats
 * load with the stored id.
 */
package ch.rentevel.home.genre;

import android.app.Activity;
import android.content.Context;

import ch.rentevel.R;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.Genre;
import ch.rentevel.home.genre.gridview.GridViewActivity;
import ch.rentevel.rest.ApiError;
import ch.rentevel.swimlane.SwimLaneDataLoader;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class HomeGenrePresenter implements HomeGenreMvp.Presenter {

    public static final String INTENT_KEY_GENRE = "genre";

    private static final String TAG = "GenrePresenter";

    private final Context context;
    /**
     * Once unBindView has disposed this composite, later additions are disposed as soon as they
     * are added, so load after unbinding has no effect.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    private HomeGenreMvp.Model model;
    private HomeGenreMvp.View view;
    /**
     * The genre this screen shows; a refresh reloads it.
     */
    private long genreId;

    public HomeGenrePresenter(HomeGenreMvp.Model model, Context context) {
        this.context = context;
        this.model = model;

        disposable.add(model.getErrorsStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleError,
                        error -> LogWrapper.e(TAG, error.getLocalizedMessage(), error)
                )
        );
    }

    private void handleError(int error) {
        if (view == null) return;
        // -2 signals a network error
        if (error == ApiError.NETWORK_ERROR_CODE) {
            view.showNetworkError();
        }
    }

    @Override
    public void bindView(HomeGenreMvp.View view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        // The check skips a repeated dispose when unBindView runs twice.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        view = null;
    }

    @Override
    public void load(long genreId) {
        this.genreId = genreId;
        // The id is narrowed to int for the model. A failed fetch is logged here and also reaches
        // handleError through the model's error stream.
        disposable.add(model.fetchGenre((int) genreId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::renderGenre,
                        error -> LogWrapper.e(TAG, error.getLocalizedMessage(), error)
                )
        );
    }

    private void renderGenre(Genre genre) {
        view.setTitle(genre.getName());

        SwimLaneDataLoader<Broadcast> partentLane = model.getBroadcastByGenreDataLoader(genre);
        // The genre's own lane comes first, titled from a string resource and keyed by the genre
        // id cast to int.
        view.appendBroadcastsSwimLane(R.string.home_all_movies_for_genre_label,
                (int) genre.getId(), partentLane);


        // fromArray emits the subgenre list once and flatMapIterable splits it into items, so
        // subgenre lanes are appended synchronously, in list order.
        disposable.add(Observable.fromArray(genre.getSubGenres())
            .flatMapIterable(list -> list)
            .subscribe(
                    subGenre -> {
                        SwimLaneDataLoader<Broadcast> laneDataLoader = model.getBroadcastByGenreDataLoader(subGenre);
                        view.appendBroadcastsSwimLane(subGenre.getName(), (int) subGenre.getId(), laneDataLoader);
                    },
                    error -> LogWrapper.e(TAG, error.getLocalizedMessage(), error)
            )
       );
    }

    @Override
    public void onShowMoreClick(Activity activity, int genreId) {
        // Without observeOn, startActivity runs on the thread fetchGenre emits on.
        disposable.add(model.fetchGenre(genreId)
                .subscribe(
                        genre -> activity.startActivity(GridViewActivity.createIntent(genre, context)),
                        error -> LogWrapper.e(TAG, error.getMessage(), error)
                )
        );
    }

    @Override
    public void onRefresh() {
        // clear comes first because load only appends lanes. Before any load, genreId is still 0,
        // and that is what gets reloaded.
        view.clear();
        load(genreId);
    }
}
