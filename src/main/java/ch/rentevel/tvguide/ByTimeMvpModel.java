/*
 * Finds the broadcasts on all stations around a chosen time of day, sorted by station, in pages of
 * 50. Two dates are kept. initialSelectedDate is the live now, and lastSelectedDate is the user's
 * selection, which starts at construction time. Date and time are replaced separately through
 * DateUtil.combineDateAndTime. Each query runs from the selected time to an end time from
 * DateUtil.incrementFor59Minutes on the same date. The results are hydrated with genres and then
 * stations, without grouping.
 */
package ch.rentevel.tvguide;

import android.content.Context;

import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.broadcasts.BroadcastsFilterBuilder;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.genres.RxHydrateWithGenresMap;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.stations.RxHydrateWithStationsMap;
import ch.rentevel.util.DateUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class ByTimeMvpModel extends AbstractMvpModel implements ByTimeMvp.Model {

    /**
     * Null until the first read or refreshLiveTime, and set back to null by resetTimesAndDates.
     */
    private Date initialSelectedDate;

    ByTimeMvpModel(InternalTracker internalTracker, BroadcastRepository broadcastRepository,
                   UserContainer userContainer, Context context) {
        super(broadcastRepository, internalTracker, userContainer, context);

        lastSelectedDate = Calendar.getInstance().getTime();
    }

    @Override
    public Date getInitialSelectedDate() {
        if (initialSelectedDate == null) {
            refreshLiveTime();
        }
        return initialSelectedDate;
    }

    @Override
    public void resetTimesAndDates() {
        // The selected date goes back to now. The initial date is recomputed from the clock on next access.
        initialSelectedDate = null;
        lastSelectedDate = Calendar.getInstance().getTime();
    }

    @Override
    public Date getLastSelectedDate() {
        return super.getLastSelectedDate();
    }

    @Override
    public void refreshLiveTime() {
        // When the selected time still equals the old live time to the minute, the user has not
        // picked another time, so the selection follows the clock. Example: both are 10:15, and a
        // refresh at 10:40 sets both to 10:40. If the selection were 20:00, it would stay.
        // Replacing the selection also sets its date to today.
        if (initialSelectedDate != null &&
                lastSelectedDate.getHours() == initialSelectedDate.getHours() &&
                lastSelectedDate.getMinutes() == initialSelectedDate.getMinutes()) {
            lastSelectedDate = Calendar.getInstance().getTime();
        }
        initialSelectedDate = Calendar.getInstance().getTime();
    }

    @Override
    public Observable<List<Broadcast>> loadNextPage() {
        if (noMoreItemsToFetch) {
            return Observable.just(new ArrayList<>());
        }

        page++;

        // Same paging as in the station model. Page 2 becomes 3, which gives offset 100 and limit
        // 50.
        return fetchBroadcasts((page - 1) * 50, 50);
    }

    @Override
    public Observable<List<Broadcast>> refreshBroadcasts() {
        // Reloads all pages so far in one call. Page 3 gives offset 0 and limit 150.
        return fetchBroadcasts(0, page * 50);
    }

    @Override
    public Observable<List<Broadcast>> fetchBroadcastsByDate(Date date) {
        // The new date goes first and the old selection second, keeping the chosen time.
        // fetchBroadcastsByTime uses the same order with the new time second.
        lastSelectedDate = DateUtil.combineDateAndTime(date, lastSelectedDate);

        return fetchBroadcasts((page - 1) * 50, 50);
    }

    @Override
    public Observable<List<Broadcast>> fetchBroadcastsByTime(Date currentTime) {
        // A new time changes the whole window, so paging restarts at offset 0 and the end-of-list
        // mark is cleared.
        page = 1;
        noMoreItemsToFetch = false;
        lastSelectedDate = DateUtil.combineDateAndTime(lastSelectedDate, currentTime);

        return fetchBroadcasts((page - 1) * 50, 50);
    }

    private Observable<List<Broadcast>> fetchBroadcasts(int offset, int limit) {
        String dateString = normalDateFormatter.format(lastSelectedDate);
        String timeString = normalTimeFormatter.format(lastSelectedDate);

        if (page == 0) {
            noMoreItemsToFetch = false;
        }

        // If the formatted time has no colon or an empty hour part, an empty list is returned
        // without a request.
        if (!timeString.contains(":") || timeString.split(":")[0].isEmpty()) {
            return Observable.just(new ArrayList<Broadcast>());
        }

        String endTimeString = DateUtil.incrementFor59Minutes(timeString);

        BroadcastsFilterBuilder builder = new BroadcastsFilterBuilder();
        builder.sortBy("station");
        // Both bounds use the same date string, so the window never crosses into the next day's
        // date.
        builder.beginAt(dateString + "T" + timeString);
        builder.endAt(dateString + "T" + endTimeString);
        builder.skip(offset);
        builder.limit(limit);
        return broadcastRepository.fetchByParams(userContainer.getCurrentUser(), builder.build()).subscribeOn(Schedulers.io())
                .map(broadcasts -> {
                    // The end-of-list mark is set inside the map on the io thread, before
                    // hydration.
                    if (broadcasts.size() < 50) {
                        noMoreItemsToFetch = true;
                    }
                    return broadcasts;
                })
                .toObservable()
                .flatMapIterable(b -> b).concatMap(new RxHydrateWithGenresMap(context)).concatMap(new RxHydrateWithStationsMap(context)).toList().toObservable();
    }
}
