/*
 * Defines the contract of the grid screen. The presenter extends GeneralPresenter, which supplies
 * bindView and unBindView, and the presenter reads from the model and pushes a title and a loader
 * into the view.
 */
package ch.rentevel.home.genre.gridview;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.genres.Genre;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Single;

public interface HomeGenreMvp {

    interface View {


        void render(SwimLaneDataLoader<Broadcast> loader);

        void setTitle(String title);

    }

    interface Presenter extends GeneralPresenter<View> {

        void init(long id);

    }

    interface Model {


        Single<Genre> fetchGenre(long id);

        SwimLaneDataLoader<Broadcast> getBroadcastsByGenreDataLoader(Genre genre);
    }
}
