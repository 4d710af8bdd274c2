package ch.rentevel.stations;

import android.content.Context;

import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.utilities.logging.LogWrapper;

import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;

public class RxHydrateWithStationsMap implements Function<Broadcast, ObservableSource<Broadcast>> {

    private static final String TAG = RxHydrateWithStationsMap.class.getSimpleName();

    private StationsFacade stationsFacade;

    /**
     * The application context must be a RentevelApplication, otherwise the cast throws
     * ClassCastException.
     */
    public RxHydrateWithStationsMap(Context context) {
        this.stationsFacade = ((RentevelApplication) context.getApplicationContext()).getApplicationComponent().getStationsFacade();
    }

    /**
     * Never emits an error. Broadcasts whose station lookup fails or is ambiguous pass through
     * unchanged, so one bad station cannot end the stream.
     */
    @Override
    public ObservableSource<Broadcast> apply(Broadcast broadcast) {
        // Each call runs a full station fetch.
        return stationsFacade.fetchStation(broadcast.getStationId())
                .map(station -> broadcast.toBuilder().setStation(station).build())
                .onErrorResumeNext((throwable) -> {
                    LogWrapper.d(TAG, String.format("hydrating Broadcast with station: %d failed", broadcast.getStationId()));
                    return Single.just(broadcast);
                })
                .toObservable();
    }
}
