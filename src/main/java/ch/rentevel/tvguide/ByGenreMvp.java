/*
 * Contract for the TV guide by genre. The model loads the selected genre, the sub genre and the
 * genre list and fetches broadcasts for one of them. The view shows the genre and sub genre
 * pickers, and the presenter ties the two together on top of the shared date and paging contract.
 */
package ch.rentevel.tvguide;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.genres.Genre;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

interface ByGenreMvp {

    interface Model extends AbstractMvp.MvpModel {

        Single<Genre> fetchSelectedGenre();

        /**
         * Can fail instead of emitting a value when no sub genre is set, as ByGenreMvpModel does.
         */
        Single<Genre> fetchSelectedSubGenre();

        Single<List<Genre>> fetchAllGenres();

        Observable<List<Broadcast>> fetchInitialBroadcasts();

        Observable<List<Broadcast>> fetchBroadcastsBySubGenre(Genre subGenre);

        Observable<List<Broadcast>> fetchBroadcastsByGenre(Genre genre);

        @Override
        Observable<List<Broadcast>> fetchBroadcastsByDate(Date lastSelectedDate);

    }

    interface View extends AbstractMvp.View {

        void setupGenreButton(Genre selectedGenre);

        void disableSubGenreButton();

        void setupSubGenreButton(Genre selectedGenre);

        void setupGenreBottomSheet(List<Genre> genres);

        void setupSubGenreBottomSheet(List<Genre> genres);

    }

    interface Presenter extends AbstractMvp.MvpPresenter, GeneralPresenter<View> {

        /**
         * Load the broadcasts for the default genre.
         */
        void fetchInitialBroadcasts();

        /**
         * New genre has been selected
         */
        void newGenreSelected(Genre newGenre);

        /**
         * New sub genre has been selected
         */
        void newSubGenreSelected(Genre newSubGenre);

    }

}
