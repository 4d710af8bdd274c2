/*
 * Rx consumer that replaces the view's whole broadcast list with a new result and passes on
 * whether the view should sort it. The one-argument constructor leaves sorting off, and a null
 * view makes it a no-op.
 */
package ch.rentevel.tvguide;

import ch.rentevel.broadcasts.entities.Broadcast;

import io.reactivex.functions.Consumer;

import java.util.List;

class RxReplaceDataSetAction implements Consumer<List<Broadcast>> {

    private AbstractMvp.View view;
    private boolean sortList;

    RxReplaceDataSetAction(AbstractMvp.View view) {
        this.view = view;
        sortList = false;
    }

    RxReplaceDataSetAction(AbstractMvp.View view, boolean sortList) {
        this.view = view;
        this.sortList = sortList;
    }

    @Override
    public void accept(List<Broadcast> broadcasts) throws Exception {

        if (view == null) return;
        view.hideProgress();
        // An empty result still replaces the list, so old items are removed before the empty-state
        // view is shown.
        if (broadcasts.isEmpty()) {
            view.replaceDataSet(broadcasts, sortList);
            view.showNoItemsView();
        } else {
            view.hideNoItemsView();
            view.replaceDataSet(broadcasts, sortList);
        }
    }
}
