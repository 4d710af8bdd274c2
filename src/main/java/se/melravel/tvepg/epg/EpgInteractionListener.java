/*
 * Callbacks for EPG user actions on events and channels, the reset button, playback, and changes
 * to the visible channel range and time window.
 */
package se.melravel.tvepg.epg;

public interface EpgInteractionListener {

  void onEventClicked(EpgEvent event);

  void onChannelClicked(EpgChannel channel);

  void onViewBoundariesChanged(int firstVisibleChannelPosition,
      int lastVisibleChannelPosition,
      long timeLowerBoundary,
      long timeUpperBoundary);

  void onResetButtonClicked();

  void onEventFocused(EpgEvent event);

  void onEventPlayed(EpgEvent event);
}
