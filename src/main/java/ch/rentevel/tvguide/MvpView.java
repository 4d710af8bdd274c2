/*
 * View contract for the TV guide screen. Through these calls the presenter drives the toolbar
 * title, the list contents, progress and empty states, error messages and the date picker.
 */
package ch.rentevel.tvguide;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.new_ad.images.InternalTracker;

import java.util.Date;
import java.util.List;

interface MvpView {
    void setDatePickerToolbarTitle(String date);

    void replaceDataSet(List<Broadcast> broadcastViewModels);

    void appendDataSet(List<Broadcast> broadcastViewModels);

    void showProgress();

    void hideProgress();

    void showError(int errorMessage);

    void fireDateSelectionDialog(Date selectedDate);

    void showNoItemsView();

    void hideNoItemsView();

    /**
     * The view receives its tracker from outside instead of creating one.
     */
    void setInternalTracker(InternalTracker internalTracker);
}
