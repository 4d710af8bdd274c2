package ch.rentevel.broadcasts.list.button;

import ch.rentevel.broadcasts.entities.Broadcast;

/**
 * An action on a broadcast (record, play, watchlist, trailer, ...) shown as a button in lists,
 * cards and the details screen. Each shown button gets its own presenter from createPresenter.
 */
public interface Button {

    void addOnActionListener(OnActionListener listener);

    ButtonPresenter createPresenter(Broadcast broadcast);

    /**
     * Called after the action of a button succeeded for the broadcast.
     */
    interface OnActionListener {
        void onAction(Broadcast broadcast);
    }

    /**
     * Called when a button is tapped, before its action runs.
     */
    interface OnClickListener {
        void onClick(Broadcast broadcast, android.view.View view);
    }
}
