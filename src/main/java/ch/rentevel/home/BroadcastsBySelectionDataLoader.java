package ch.rentevel.home;

import ch.rentevel.broadcasts.entities.Broadcast;

import java.util.List;

import rx.Observable;

/**
 * Fetches and loads the show list by {@link Selection} from the {@link Mvp.Model}.
 */
class BroadcastsBySelectionDataLoader extends BroadcastsDataLoader implements Paginated {

    private Mvp.Model model;
    private Selection selection;

    BroadcastsBySelectionDataLoader(Mvp.Model model, Selection selection) {
        this.model = model;
        this.selection = selection;
    }

    @Override
    public Observable<List<Broadcast>> createApiCall() {
        // Post-increment means the first call requests page 0, the next page 1. The counter
        // advances even if the call fails.
        return model.fetchBroadcasts(selection, page++);
    }
}
