/*
 * Groups the contracts of the genre screen. The Presenter, bound to a View through
 * GeneralPresenter, loads a genre by id and handles show-more and refresh. The View shows a title,
 * a network error and broadcast swim lanes. The Model fetches genres, builds lane loaders and
 * exposes error codes.
 */
package ch.rentevel.home.genre;

import android.app.Activity;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.common.mvp.GeneralView;
import ch.rentevel.genres.Genre;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface HomeGenreMvp {

    interface Presenter extends GeneralPresenter<View> {
        void load(long genreId);
        void onShowMoreClick(Activity activity, int genreId);
        void onRefresh();
    }

    interface View extends GeneralView {
        void setTitle(String title);
        void showNetworkError();

        /**
         * The two overloads differ only in the title, given either as a string resource id or as
         * literal text.
         */
        void appendBroadcastsSwimLane(int titleResId, int genreId, SwimLaneDataLoader<Broadcast> dataLoader);
        void appendBroadcastsSwimLane(String title, int genreId, SwimLaneDataLoader<Broadcast> dataLoader);
        void clear();
    }

    interface Model {
        Observable<Integer> getErrorsStream();

        void setGenre(Genre genre);
        Genre getGenre();
        SwimLaneDataLoader<Broadcast> getBroadcastByGenreDataLoader(Genre genre);
        Single<Genre> fetchGenre(int genreId);
        long getCurrentGenreId();
    }
}
