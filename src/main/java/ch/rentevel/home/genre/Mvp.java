package ch.rentevel.home.genre;

import android.app.Activity;
import android.content.Intent;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.entities.Genre;
import ch.rentevel.home.DataLoader;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contract of GenreActivity: one genre shown either as a grid of broadcasts or as swim lanes, one
 * per sub-genre.
 */
public interface Mvp {

    interface View {
        void setTitle(String title);

        void renderGridView();

        void renderSwimLanes();

        /**
         * Two overloads: one for a title string resource id, one for a literal title such as a
         * sub-genre name.
         */
        void appendBroadcastsSwimLane(int titleId, int genreId, DataLoader<Broadcast> dataLoader);

        void appendBroadcastsSwimLane(String title, int genreId, DataLoader<Broadcast> dataLoader);

        void setGridViewDataLoader(DataLoader<Broadcast> dataLoader);

        void showNetworkError();
    }

    interface Presenter {
        void bindView(View view);

        void unBindView();

        /**
         * Reads the genre from the intent and lets the view render the grid or the swim lanes.
         */
        void renderView(Intent intent) throws NoGenreException;

        /**
         * Fills the view rendered by renderView.
         */
        void load();

        void onShowMoreClick(Activity activity, int genreId);
    }

    interface Model {
        void setGenre(Genre genre);

        Genre getGenre();

        Genre findGenre(int id);

        Observable<List<Genre>> fetchSubGenres();

        Observable<List<Broadcast>> fetchBroadcasts(int[] genres, boolean favourite, int offset, int limit);

        /**
         * Error codes of failed broadcast fetches; -2 is a network error.
         */
        Observable<Integer> getErrorsStream();
    }
}
