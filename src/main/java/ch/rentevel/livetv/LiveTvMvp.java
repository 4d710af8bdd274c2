/*
 * Contract between the live TV list screen, its presenter and its model. The view handles
 * navigation, the loader and connection errors. The presenter binds and unbinds a view and drives
 * manual and timed refreshes. The model fetches live broadcasts and sponsored channels and offers
 * getters for the fetched lists.
 */
package ch.rentevel.livetv;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.sponsored.Channel;
import ch.rentevel.sponsored.Video;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contract of the live TV list: the fragment is the View, LiveTvPresenter the Presenter and
 * LiveTvModel the Model.
 */
public interface LiveTvMvp {

    interface View {
        void showToast(String message);

        void redirectToSponsoredChannelPlayer(Channel channel, Video video);

        void redirectToPlayer(Broadcast broadcast);

        void redirectToSponsoredVideoDetails(Channel channel, Video video);

        void initLiveList(LiveListAdapter adapter);

        void showLoader();

        void hideLoader();

        void hideNoConnectionError();

        void showNoConnectionError();

        void showNoConnectionToast();

        void gotoDetailsView(Broadcast broadcast);

        void gotoLoginView();
    }

    interface Presenter {
        void bindView(View view);

        void unBindView();

        /**
         * Starts fetching both lists, and the results reach the view asynchronously.
         */
        void refreshList();

        void startRefreshInterval();

        void stopRefreshInterval();
    }

    interface Model {
        Observable<Boolean> logout();

        Observable<List<Broadcast>> fetchLiveBroadcasts();

        Observable<List<Channel>> fetchSponsoredChannels();

        /**
         * Null until fetchSponsoredChannels has emitted.
         */
        List<Channel> getSponsoredChannels();

        /**
         * LiveTvPresenter reads this after the fetches complete, because the stream values it
         * receives carry only list sizes.
         */
        List<Broadcast> getBroadcasts();

        void setToLiveStreamType();
    }
}
