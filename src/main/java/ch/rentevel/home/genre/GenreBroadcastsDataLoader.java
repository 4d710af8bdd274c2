package ch.rentevel.home.genre;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.home.AbstractDataLoader;
import ch.rentevel.home.Paginated;

import io.reactivex.Observable;

import java.util.List;

/**
 * Loads the chart broadcasts of one genre from the {@link Mvp.Model}, page by page through skip
 * and limit.
 */
class GenreBroadcastsDataLoader extends AbstractDataLoader<Broadcast> implements Paginated {

    private final Mvp.Model model;
    private final int[] genreIds;

    GenreBroadcastsDataLoader(Mvp.Model model, long genreId) {
        this.model = model;
        this.genreIds = new int[] { (int) genreId };
    }

    @Override
    public Observable<List<Broadcast>> createApiCall() {
        return model.fetchBroadcasts(genreIds, false, skip(), limit());
    }
}
