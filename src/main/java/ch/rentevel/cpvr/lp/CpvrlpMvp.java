/*
 * Declares the contract of the community landing page. The model supplies genres and one data
 * loader per lane, the presenter appends lanes to the view, and provider changes are handed on to
 * a paging adapter.
 */
package ch.rentevel.cpvr.lp;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.genres.Genre;
import ch.rentevel.swimlane.CardViewHolder;
import ch.rentevel.swimlane.PagingAdapter;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * Contract of the community landing page with its swimlanes.
 */
interface CpvrlpMvp {

    interface View {
        void clearLanes();

        /**
         * The rented lane takes no genre ids, unlike the other lanes.
         */
        void appendRentedSwimLane(int titleResId, SwimLaneDataLoader<Broadcast> dataLoader);

        /**
         * There are two overloads: a resource title with several genre ids, or a ready text title
         * with a single genre id.
         */
        void appendSwimLane(int titleResId, Long[] genreIds, SwimLaneDataLoader<Broadcast> dataLoader);

        void appendSwimLane(String title, Long genreId, SwimLaneDataLoader<Broadcast> dataLoader);

        /**
         * The localized lane title for a genre name.
         */
        String getGenreTranslation(String genreName);
    }

    interface Presenter extends GeneralPresenter<View> {
        void load();

        void listenToProviderChanges(PagingAdapter<Broadcast, CardViewHolder<Broadcast>> adapter);
    }

    /**
     * Builds a separate data loader for each kind of lane: community with or without a genre,
     * rented, or documentary per genre.
     */
    interface Model {
        Single<List<Genre>> fetchGenres();

        SwimLaneDataLoader<Broadcast> getCommunityBroadcastsDataLoader(Genre genre);

        SwimLaneDataLoader<Broadcast> getCommunityBroadcastsDataLoader();

        SwimLaneDataLoader<Broadcast> getRentedBroadcastsDataLoader();

        SwimLaneDataLoader<Broadcast> getCommunityDocBroadcastsDataLoader(Genre genre);

        boolean isLoggedInUser();

        Long[] getAllGenres();

        Single<Genre> getGenre(long genreId);

        Observable<Provider> onProviderChange();
    }
}
