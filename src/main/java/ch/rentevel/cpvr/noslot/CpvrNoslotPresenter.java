package ch.rentevel.cpvr.noslot;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.cpvr.Utils;
import ch.rentevel.swimlane.CardViewHolder;
import ch.rentevel.swimlane.PagingAdapter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Sets the flow title and the lane of alternatives, and refreshes cards when a provider changes.
 */
class CpvrNoslotPresenter implements CpvrNoslotMvp.Presenter {

    private final CpvrNoslotMvp.Model model;
    private CpvrNoslotMvp.View view;
    private CompositeDisposable disposable = new CompositeDisposable();

    CpvrNoslotPresenter(CpvrNoslotMvp.Model model) {
        this.model = model;
    }

    @Override
    public void bindView(CpvrNoslotMvp.View view) {
        this.view = view;
    }

    /**
     * Stops the provider listeners; the presenter is not rebound afterwards.
     */
    @Override
    public void unBindView() {
        view = null;
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void init() {
        if (view == null) {
            return;
        }
        view.setFlowTitle(model.getFlowTitle());
        view.initSwimLane(model.getSwimLaneDataLoader());
    }

    @Override
    public void listenToProviderChanges(PagingAdapter<Broadcast, CardViewHolder<Broadcast>> adapter) {
        disposable.add(Utils.createSubcription(model.onProviderChange(), adapter));
    }
}
