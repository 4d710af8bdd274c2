/*
 * Rx consumer that adds a fetched batch of broadcasts to the view's list. It hides the progress
 * indicator for every batch but passes on only non-empty lists, and does nothing when the view is
 * null.
 */
package ch.rentevel.tvguide;

import ch.rentevel.broadcasts.entities.Broadcast;

import io.reactivex.functions.Consumer;

import java.util.List;

class RxAppendDataSetAction implements Consumer<List<Broadcast>> {

    private AbstractMvp.View view;

    RxAppendDataSetAction(AbstractMvp.View view) {
        this.view = view;
    }

    @Override
    public void accept(List<Broadcast> broadcasts) throws Exception {

        if (view == null) return;

        view.hideProgress();
        if (broadcasts.isEmpty()) return;
        view.appendDataSet(broadcasts);
    }
}
