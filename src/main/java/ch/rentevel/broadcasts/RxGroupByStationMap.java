/*
 * Marks which broadcasts in a list should hide their station logo, so consecutive entries from one
 * station show it only once. The list is returned in the same order. The Broadcast objects are
 * changed in place rather than copied.
 */
package ch.rentevel.broadcasts;

import ch.rentevel.broadcasts.entities.Broadcast;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class RxGroupByStationMap implements Function<List<Broadcast>, List<Broadcast>> {

    @Override
    public List<Broadcast> apply(List<Broadcast> broadcasts) {
        List<Broadcast> result = new ArrayList<>();
        // Starts at 0, so the first broadcast is compared against station id 0 and only loses its
        // logo if its station id is 0.
        long lastStationId = 0;
        for (Broadcast b : broadcasts) {
            lastStationId = groupingStationsHack(lastStationId, b);
            result.add(b);
        }
        return result;
    }

    /**
     * For non-live stations 5, 5, 7, the second entry gets showLogo false, and the first and third
     * keep their current value. Live entries always get true. The current station id is returned
     * either way, so the next entry is compared with it.
     */
    private long groupingStationsHack(long lastStationId, Broadcast b) {
        if (b.isLive()) {
            b.setShowLogo(true);
        } else if (lastStationId == b.getStationId()) {
            b.setShowLogo(false);
        }
        return b.getStationId();
    }

}
