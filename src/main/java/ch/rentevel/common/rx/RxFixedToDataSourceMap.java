/*
 * Maps each emitted Broadcast to a player DataSource whose kind is fixed once at construction
 * rather than read from the broadcast.
 */
package ch.rentevel.common.rx;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.livetv.LiveDataSource;
import ch.rentevel.player.DataSource;
import ch.rentevel.replay.ReplayDataSource;

import io.reactivex.functions.Function;

public class RxFixedToDataSourceMap implements Function<Broadcast, DataSource> {

    public static final int DATASOURCE_TYPE_LIVE = 1;
    public static final int DATASOURCE_TYPE_REPLAY = 2;
    public static final int DATASOURCE_TYPE_RECORDING = 3;

    private int fixedDataSource;

    public RxFixedToDataSourceMap(int fixedDataSource) {
        this.fixedDataSource = fixedDataSource;
    }

    @Override
    public DataSource apply(Broadcast broadcast) {
        // Only DATASOURCE_TYPE_LIVE gives a LiveDataSource. Every other int, whether 2, 3 or
        // unknown, falls through to a ReplayDataSource.
        if (fixedDataSource == DATASOURCE_TYPE_LIVE) {
            return new LiveDataSource(broadcast);
        } else {
            return new ReplayDataSource(broadcast);
        }
    }
}
