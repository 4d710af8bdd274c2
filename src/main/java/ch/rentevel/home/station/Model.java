/*
 * Supplies data for the station screen: the day ranges to show, pages of broadcasts for the
 * current station, and a stream of error codes. The station is kept as state and is set either
 * directly or by an asynchronous lookup by id. It must be in place before fetchBroadcasts is
 * called. Failures from either path are turned into integer codes and pushed onto one shared
 * subject, which the presenter listens to.
 */
package ch.rentevel.home.station;

import android.content.Context;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.DateRange;
import ch.rentevel.genres.RxHydrateWithGenresMap;
import ch.rentevel.login.User;
import ch.rentevel.login.UserContainer;
import ch.rentevel.replay.ReplayDateRange;
import ch.rentevel.rest.ApiError;
import ch.rentevel.stations.RxHydrateWithStationsMap;
import ch.rentevel.stations.StationRepository;
import ch.rentevel.stations.entities.Station;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class Model implements Mvp.Model {

    private static final String TAG = "StationModel";

    private BroadcastsClient broadcastsClient;
    private StationRepository stationsRepository;
    private UserContainer userContainer;
    private Context context;
    private Station station;
    /**
     * A PublishSubject replays nothing, so a subscriber sees only the codes pushed after it
     * subscribes.
     */
    private PublishSubject<Integer> errorsStream;

    public Model(BroadcastsClient broadcastsClient, StationRepository stationsRepository, UserContainer userContainer, Context context) {
        this.broadcastsClient = broadcastsClient;
        this.stationsRepository = stationsRepository;
        this.userContainer = userContainer;
        this.context = context;
        this.errorsStream = PublishSubject.create();
    }

    @Override
    public Observable<Integer> getErrorsStream() {
        return errorsStream;
    }

    @Override
    public List<DateRange> getDateRanges() {
        List<DateRange> dateRanges = new ArrayList<>();
        // Offsets run from 0 down to -7, which gives eight single-day ranges in order from offset
        // 0 back to offset -7.
        for (int i = 0; i > -8; i--) {
            DateRange dateRange = ReplayDateRange.createSingleDayRange(i);
            dateRanges.add(dateRange);
        }
        return dateRanges;
    }

    private User getUser() {
        return userContainer.getCurrentUser();
    }

    @Override
    public Observable<List<Broadcast>> fetchBroadcasts (DateRange dateRange, int offset, int count) {
        // Each page is split into single broadcasts, enriched with genre data and then station
        // data, and gathered back into one list, so subscribers get one emission per page. On
        // error the code is published before the error reaches them.
        return broadcastsClient.fetchBroadcasts(getUser(), station.getId(), dateRange.getBegin(), dateRange.getEnd(), offset, count)
                .flatMap(Observable::fromIterable)
                .map(new RxHydrateWithGenresMap(context))
                .map(new RxHydrateWithStationsMap(context))
                .doOnError(e -> publishToErrorStream(e))
                .toList()
                .toObservable();
    }

    private void publishToErrorStream(Throwable throwable) {
        ApiError apiError = ApiError.fromThrowable(throwable);
        errorsStream.onNext(apiError.getErrorCode());
    }


    @Override
    public void setStationId(long id) {
        // The lookup runs asynchronously, and the station is stored on the main thread once it
        // arrives. Until then fetchBroadcasts still sees the previous value. Errors are both
        // published as codes and logged.
        stationsRepository.fetch(id)
                .doOnError(e -> publishToErrorStream(e))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setStation, error -> LogWrapper.e(TAG, error.getMessage(), error));
    }

    @Override
    public void setStation(Station station) {
        this.station = station;
    }
}
