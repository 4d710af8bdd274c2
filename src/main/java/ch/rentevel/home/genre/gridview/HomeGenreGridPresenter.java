package ch.rentevel.home.genre.gridview;

import ch.rentevel.genres.Genre;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;

/**
 * Drives the grid screen. init fetches the genre by id, then on the main thread sets the view's
 * title and hands it the broadcast loader. Every subscription goes into one CompositeDisposable,
 * and unBindView disposes it, so no callback reaches a view that has been released.
 */
public class HomeGenreGridPresenter implements HomeGenreMvp.Presenter {
    private static final String TAG = "GenreGridPresenter";
    public static final String INTENT_KEY_GENRE = "genre";

    private HomeGenreMvp.View view;
    private HomeGenreMvp.Model model;
    private CompositeDisposable disposable = new CompositeDisposable();



    public HomeGenreGridPresenter(HomeGenreMvp.Model model) {
        this.model = model;
    }

    @Override
    public void bindView(HomeGenreMvp.View view) {
        this.view = view;
    }


    @Override
    public void unBindView() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        this.view = null;
    }

    @Override
    public void init(long id) {
        disposable.add(model.fetchGenre(id).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::renderGenre,
                        err -> LogWrapper.e(TAG, err.getLocalizedMessage(), err)));
    }

    private void renderGenre(Genre genre) {
        // Uses the device's language code (for example "de") to choose the genre name.
        view.setTitle(genre.getName(Locale.getDefault().getLanguage()));
        view.render(model.getBroadcastsByGenreDataLoader(genre));
    }
}
