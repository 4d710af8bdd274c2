/*
 * Groups the contracts of the home screen. The presenter pulls data and lane loaders from the
 * Model and drives the View by appending lanes, starting other screens, and updating badges, the
 * banner and errors. HomeModel implements the Model.
 */
package ch.rentevel.home;

import android.content.Intent;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.common.mvp.GeneralView;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.genres.Genre;
import ch.rentevel.home.selection.Selection;
import ch.rentevel.login.User;
import ch.rentevel.stations.Station;
import ch.rentevel.swimlane.CardViewHolder;
import ch.rentevel.swimlane.PagingAdapter;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface HomeMvp {

    interface View extends GeneralView {

        int LANES_CONTAINER_TOP = 0;
        int LANES_CONTAINER_BOTTOM = 1;

        void appendGenresLane(int laneId, int position, SwimLaneDataLoader<Genre> dataLoader);

        void appendStationsLane(int laneId, int position, SwimLaneDataLoader<Station> dataLoader);

        void appendCommunityLane(int laneId, int position, SwimLaneDataLoader<Broadcast> dataLoader);

        void appendHeartBeatBroadcastLane(int laneId, int position, SwimLaneDataLoader<Broadcast> dataLoader);

        void appendTipsLane(int laneId, int position, SwimLaneDataLoader<Broadcast> dataLoader);

        /**
         * Two overloads: this one labels the lane with a title string, the next one takes the same
         * int array form that getBroadcastsByGenreDataLoader accepts.
         */
        void appendBroadcastLane(int laneId, String title, SwimLaneDataLoader<Broadcast> dataLoader);

        void appendBroadcastLane(int laneId, int[] linkData, SwimLaneDataLoader<Broadcast> dataLoader);

        void startLoginRegisterActivity();

        /**
         * Takes a boxed Integer, matching the values emitted by Model.fetchAlertsCount.
         */
        void setBadgeCount(Integer badgeCount);

        void startUserDetailPage();

        void startLandingPage(Station station);

        void removeLanes();

        void closeBanner();

        void startVoucherActivity();

        void showNetworkError();
    }

    interface Presenter extends GeneralPresenter<View> {
        void load();

        void onLinkClick(int[] linksData);

        void onGenreClick(Genre genre);

        void onCommunityLinkClick();

        void onStationClick(Station station);

        void refreshUserBadge();

        void closeBanner();

        void startVoucherActivity();

        void onNewIntent(Intent intent);

        void onRefresh();

        /**
         * Deprecated here; Model declares its own showBanner.
         */
        @Deprecated
        boolean showBanner();

        /**
         * Takes the broadcast lane adapter, so changes from Model.onProviderChange can be applied
         * to that lane.
         */
        void listenToProviderChanges(PagingAdapter<Broadcast, CardViewHolder<Broadcast>> broadcastLaneAdapter);
    }

    interface Model {
        Observable<List<Selection>> fetchSelections();

        Observable<User> getUserStream();

        /**
         * In HomeModel, it emits ApiError codes derived from failed selection fetches.
         */
        Observable<Integer> getErrorsStream();

        SwimLaneDataLoader<Genre> getGenresDataLoader();

        Observable<Provider> onProviderChange();

        User getCurrentUser();

        /**
         * A Single, so it yields one genre or one error.
         */
        Single<Genre> findGenre(int genreId);

        boolean shouldShowHeartbeatLane();

        boolean shouldStartLoginRegisterActivity();

        boolean showBanner();

        void setVersionNameToPreferences();

        void trackEventForStartVoucherButtonClick();

        Observable<Integer> fetchAlertsCount();

        SwimLaneDataLoader<Broadcast> getCommunityBroadcastDataLoader();

        SwimLaneDataLoader<Broadcast> getHeartBeatDataLoader();

        SwimLaneDataLoader<Broadcast> getSelectionBroadcastDataLoader(Selection selection);

        /**
         * HomeModel names this array genreIds, so the link data is a list of genre ids.
         */
        SwimLaneDataLoader<Broadcast> getBroadcastsByGenreDataLoader(int[] linkData, boolean shouldFilterBroadcasts);

        SwimLaneDataLoader<Broadcast> getTipBroadcastsDataLoader();

        SwimLaneDataLoader<Station> getStationsDataLoader();
    }
}
