/*
 * Backs the station screen. It holds the current station, turns a station id into a station
 * through the stations facade, lists day ranges, and creates one broadcasts data loader per day
 * for the current station. Failures while fetching a station become API error codes that are
 * pushed to an error stream the presenter observes. The injected fields and a station must be set
 * before getSingleDayDataLoader is called.
 */
package ch.rentevel.home.station;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.DateRange;
import ch.rentevel.login.UserContainer;
import ch.rentevel.replay.ReplayDateRange;
import ch.rentevel.rest.ApiError;
import ch.rentevel.stations.Station;
import ch.rentevel.stations.StationsFacade;
import ch.rentevel.swimlane.SwimLaneDataLoader;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomeStationModel implements HomeStationMvp.Model {


    private static final String TAG = "StationModel";
    @Inject
    protected StationsFacade stationsFacade;
    @Inject
    protected UserContainer userContainer;
    @Inject
    protected BroadcastsClient broadcastsClient;
    @Inject
    protected Context context;
    private Station station;
    /**
     * A PublishSubject emits only to current subscribers, so a code published while nobody is
     * subscribed is lost. This subject itself never completes or errors.
     */
    private PublishSubject<Integer> errorsStream = PublishSubject.create();


    @Override
    public Observable<Integer> getErrorsStream() {
        return errorsStream;
    }

    @Override
    public List<DateRange> getDateRanges() {
        List<DateRange> dateRanges = new ArrayList<>();
        // Counts from 0 down to -7, which gives eight single-day ranges in that order: offset 0
        // first, then -1, and so on down to -7.
        for (int i = 0; i > -8; i--) {
            dateRanges.add(ReplayDateRange.createSingleDayRange(i));
        }
        return dateRanges;
    }

    /**
     * Only the numeric code of the ApiError built for the throwable is published, not the
     * throwable itself.
     */
    private void publishToErrorStream(Throwable t) {
        ApiError error = ApiError.fromThrowable(t);
        errorsStream.onNext(error.getErrorCode());
    }

    @Override
    public void setStationId(long stationId) {
        // doOnError sits before observeOn, so the code is published on whatever thread the
        // facade's stream fails on; the observer's onError then only logs.
        stationsFacade.fetchStation(stationId)
                .toObservable()
                .doOnError(this::publishToErrorStream)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Station>() {
                    @Override
                    public void onNext(Station station) {
                        // Replacing the held station affects loaders created afterwards. Loaders
                        // created earlier keep the id they were given.
                        setStation(station);
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogWrapper.e(TAG, t.getMessage(), t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void setStation(Station station) {
        this.station = station;
    }

    @Override
    public SwimLaneDataLoader<Broadcast> getSingleDayDataLoader(DateRange dateRange) {
        // The station id is read at this moment, so if no station has been set yet, this throws a
        // NullPointerException.
        return new SingleDayBroadcastsDataLoader(station.getId(), dateRange, broadcastsClient, userContainer, context);
    }
}
