package ch.rentevel.epg.CustomEPGFiles;

/**
 * Reports what the user does on the grid.
 */
public interface CustomEpgInteractionListener {

    void onEventFocused(CustomEpgEvent event);

    void onEventPlayed(CustomEpgEvent event);

    void onEventClicked(CustomEpgEvent event);

    void onChannelClicked(CustomEpgChannel channel);

    void onResetButtonClicked();

    /**
     * Reports the range of visible channel rows and the visible time window (epoch milliseconds).
     */
    void onViewBoundariesChanged(int firstVisibleChannelPosition,
                                 int lastVisibleChannelPosition,
                                 long timeLowerBoundary,
                                 long timeUpperBoundary);
}
