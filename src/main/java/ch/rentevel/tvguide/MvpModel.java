/*
 * Data-side contract for the TV guide screen. It creates action buttons bound to an activity,
 * loads broadcast lists by date, by refresh or by page, and exposes the internal tracker and the
 * last selected date.
 */
package ch.rentevel.tvguide;

import androidx.fragment.app.FragmentActivity;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.new_ad.images.InternalTracker;

import java.util.Date;
import java.util.List;

import rx.Observable;

interface MvpModel {
    Button createPlayButton(FragmentActivity activity);

    Button createRecordButton(FragmentActivity activity);

    Button createWatchlistButton(FragmentActivity activity);

    Button createTrailerButton(FragmentActivity activity);

    /**
     * Results arrive as RxJava Observables that emit whole lists of broadcasts.
     */
    Observable<List<Broadcast>> fetchBroadcastsByDate(Date date);

    InternalTracker getInternalTracker();

    Observable<List<Broadcast>> refreshBroadcasts();

    Observable<List<Broadcast>> loadNextPage();

    void resetPagination();

    Date getLastSelectedDate();
}
