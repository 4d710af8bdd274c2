package ch.rentevel.cpvr.noslot;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.common.mvp.GeneralPresenter;
import ch.rentevel.cpvr.Provider;
import ch.rentevel.swimlane.CardViewHolder;
import ch.rentevel.swimlane.PagingAdapter;
import ch.rentevel.swimlane.SwimLaneDataLoader;

import io.reactivex.Observable;

/**
 * Contract of the screen shown when no free slot is left for a community recording; it offers a
 * lane of alternative broadcasts.
 */
public interface CpvrNoslotMvp {

    interface View {
        void setFlowTitle(String title);

        void initSwimLane(SwimLaneDataLoader<Broadcast> swimLaneDataLoader);
    }

    interface Presenter extends GeneralPresenter<View> {
        void init();

        void listenToProviderChanges(PagingAdapter<Broadcast, CardViewHolder<Broadcast>> adapter);
    }

    interface Model {
        SwimLaneDataLoader<Broadcast> getSwimLaneDataLoader();

        String getFlowTitle();

        Observable<Provider> onProviderChange();
    }
}
