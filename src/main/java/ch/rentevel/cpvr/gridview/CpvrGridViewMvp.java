package ch.rentevel.cpvr.gridview;

import android.content.Intent;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.genres.Genre;
import ch.rentevel.swimlane.CardViewHolder;
import ch.rentevel.swimlane.PagingAdapter;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Contract of the community grid screen (all broadcasts of one or more genres, or the rented ones).
 */
interface CpvrGridViewMvp {

    interface View {
        void render(SwimLaneDataLoader<Broadcast> dataLoader);

        void setTitle(String title);

        void setTitle(int titleResId);

        void clear();
    }

    interface Presenter extends GeneralPresenter<View> {
        /**
         * Reads the genre ids from the launching intent and renders the matching loader.
         */
        void init(Intent intent);

        void listenToProviderChanges(PagingAdapter<Broadcast, CardViewHolder<Broadcast>> pagingAdapter);
    }

    interface Model {
        SwimLaneDataLoader<Broadcast> getDataLoader(Long[] genreIds);

        SwimLaneDataLoader<Broadcast> getRentedBroadcastsDataLoader();

        Single<Genre> loadGenre(long id);

        Observable<Provider> onProviderChange();
    }
}
