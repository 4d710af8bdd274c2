/*
 * Declares the view, presenter and model roles of the scheduled recordings screen. The model can
 * fetch a page of broadcasts as an Observable and holds the list loaded so far, which a caller can
 * replace with setBroadcasts or extend with addBroadcasts. The view has callbacks for data,
 * refresh state, errors, an empty list and a redirect to login.
 */
package ch.rentevel.pvr.scheduled;

import ch.rentevel.broadcasts.entities.Broadcast;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contract of the scheduled recordings tab: the user's recordings still to come, loaded page by
 * page.
 */
public interface ScheduledRecordingsMvp {

    interface View {
        void setData(List<Broadcast> broadcasts);

        void showToast(int messageRes);

        void stopRefreshingView();

        void startRefreshingView();

        void showConnectionError();

        void showEmptyView();

        void redirectToLogin();
    }

    interface Presenter {
        void bindView(View view);

        void unBindView();

        void fetchScheduledRecordings();
    }

    interface Model {
        boolean isUserLoggedIn();

        /**
         * skip is the number of broadcasts to pass over, so a later page can follow the ones
         * already held.
         */
        Observable<List<Broadcast>> fetchRecordings(int skip);

        List<Broadcast> getBroadcasts();

        void setBroadcasts(List<Broadcast> broadcasts);

        void addBroadcasts(List<Broadcast> broadcasts);
    }
}
