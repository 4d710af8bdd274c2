package ch.rentevel.broadcasts.list;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.broadcasts.list.button.Button;
import ch.rentevel.broadcasts.list.button.ButtonPresenter;
import ch.rentevel.custom_views.LoadingButton;

/**
 * Events of a BroadcastsListFragment: pull to refresh, scrolling to the end of the list, and a
 * row button whose action succeeded.
 */
public interface OnBroadcastListEventListener {

    void onPull();

    void onEndOfListReached(int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onButtonActionPerformed(Broadcast broadcast, ButtonPresenter buttonPresenter, Button button, LoadingButton loadingButton);
}
