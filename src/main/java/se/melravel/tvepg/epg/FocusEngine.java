/*
 * Tracks D-pad focus over the EPG grid as a channel position plus an event position within that
 * channel, and flags the focused event on the event itself. Vertical moves keep the horizontal
 * place: in the next channel they pick the event under the midpoint of the current event, clipped
 * to the visible time window. Horizontal moves step through the channel's event list and stop at
 * its ends. setEpg must be called before any other method, since all of them read the grid's time
 * window or events. Losing focus remembers the channel, so regaining focus returns to it at the
 * middle of the visible window.
 */
package se.melravel.tvepg.epg;

import ch.rentevel.utilities.logging.LogWrapper;

public class FocusEngine implements TvEpgView.FocusEngine {

  private static final String TAG = "FocusEngine";

  private static final int NOT_MOVE_ON_X_AXIS = 0;
  private static final int NOT_MOVE_ON_Y_AXIS = 0;

  /**
   * -1 means no channel is focused; onFocusLost sets it and onFocusGain replaces it.
   */
  private int focusedChannelPosition = -1;
  private EpgView epg;
  private int focusedEventPosition = -1;
  private EpgEvent focusedEvent;
  /**
   * Channel that onFocusGain falls back to; starts at 0, so the first focus lands on the first
   * channel.
   */
  private int lastFocusedChannelPosition = 0;

  @Override
  public void moveUp() {
    // At the first channel, or with no channel focused, moving up drops focus entirely rather than
    // staying put.
    if (!canFocusPrevious()) {
      onFocusLost();
      return;
    }
    // The midpoint is taken from the current event before the channel changes.
    long midpoint = calculateMidpoint(focusedEvent);
    focusedChannelPosition--;
    focusedEventPosition = getEventPositionByMidPoint(focusedChannelPosition, midpoint);
    // -1 means no event in the new channel covers the midpoint; the channel still changes while
    // the old event stays in focusedEvent.
    if (focusedEventPosition != -1) {
      markCellAsFocused(
          epg.getEvent(focusedChannelPosition, focusedEventPosition));
    }
  }

  /**
   * Clips the event to the visible window first: an event from 10:00 to 12:00 in a window from
   * 11:00 to 13:00 becomes 11:00 to 12:00, giving 11:30. With no event, both ends are the window's
   * lower boundary, so the result is the window start.
   */
  private long calculateMidpoint(EpgEvent event) {
    long initialStart = 0;
    long initialEnd = 0;
    if (event != null) {
      initialStart = event.getStart();
      initialEnd = event.getEnd();
    } else {
      initialStart = epg.timeLowerBoundary;
      initialEnd = epg.timeLowerBoundary;
    }

    long eventStart = initialStart < epg.timeLowerBoundary ? epg.timeLowerBoundary : initialStart;
    long eventEnd = initialEnd > epg.timeUpperBoundary ? epg.timeUpperBoundary : initialEnd;

    return calculateMidpoint(eventStart, eventEnd);
  }

  private long calculateMidpoint(long eventStart, long eventEnd) {
    return (eventStart + eventEnd) / 2L;
  }

  private int getEventPositionByMidPoint(int channelNextFocusPosition, long midpoint) {
    return epg.getEventPosition(channelNextFocusPosition,
        midpoint);
  }

  private void markCellAsFocused(EpgEvent nextCell) {
    LogWrapper.d(TAG, String.format("markCellAsFocused(%d, %s):", nextCell.getId(), nextCell.getTitle()));

    // The previous event is unflagged before the new one is flagged.
    if (focusedEvent != null) focusedEvent.setFocused(false);
    if (nextCell != null) {
      nextCell.setFocused(true);
      focusedEvent = nextCell;
    }
  }

  @Override
  public void onFocusLost() {
    focusedEventPosition = -1;
    // Only a real position is saved, so a second focus loss in a row does not overwrite the
    // remembered channel with -1.
    if(focusedChannelPosition != -1){
      lastFocusedChannelPosition = focusedChannelPosition;
    }
    focusedChannelPosition = -1;
    if(focusedEvent != null) {
      // focusedEvent keeps its reference, so getCell still returns this event after focus is lost.
      focusedEvent.setFocused(false);
    }
  }

  @Override
  public void moveDown() {
    // Unlike moveUp, reaching the last channel leaves focus where it is.
    if(!canFocusNext()) return;

    long midpoint = calculateMidpoint(focusedEvent);
    focusedChannelPosition++;
    focusedEventPosition = getEventPositionByMidPoint(focusedChannelPosition, midpoint);
    if (focusedEventPosition != -1) {
      markCellAsFocused(epg.getEvent(focusedChannelPosition, focusedEventPosition));
    }
  }

  private boolean canFocusNext() {
    // With 5 channels, position 4 is the last one and blocks further moves down.
    if (focusedChannelPosition >= epg.getChannelCount() - 1) { // already on the last channel
      LogWrapper.d(TAG, "don't focus next!! loading!!");
      return false;
    }
    return true;
  }

  private boolean canFocusPrevious() {
    if (focusedChannelPosition <= 0) {
      return false;
    }
    return true;
  }

  @Override
  public void moveLeft() {
    focusedEventPosition--;
    if (focusedEventPosition < 0 ) {
      focusedEventPosition = 0;
    }
    if (epg.getEvent(focusedChannelPosition, focusedEventPosition) != null) {
      markCellAsFocused(epg.getEvent(focusedChannelPosition, focusedEventPosition));
    }
  }

  @Override
  public void moveRight() {
    focusedEventPosition++;
    // Clamps to the last index; an empty event list gives -1, and then nothing is marked.
    if (focusedEventPosition >= epg.epgData.getEvents(focusedChannelPosition).size()) {
      // Stop at the end
      focusedEventPosition = epg.epgData.getEvents(focusedChannelPosition).size() - 1;
    }
    if (focusedEventPosition != -1) {
      markCellAsFocused(epg.getEvent(focusedChannelPosition, focusedEventPosition));
    }
  }

  @Override
  public void onFocusGain() {
    if (focusedChannelPosition == -1) {
      focusedChannelPosition = lastFocusedChannelPosition;
    }
    // Uses the middle of the visible window, not the previous event: a window from 18:00 to 20:00
    // looks for the event at 19:00.
    long midpoint = calculateMidpoint(epg.timeLowerBoundary, epg.timeUpperBoundary);
    focusedEventPosition = epg.getEventPosition(
        focusedChannelPosition,
        midpoint
    );

    if (focusedEventPosition != -1) {
      markCellAsFocused(epg.getEvent(focusedChannelPosition, focusedEventPosition));
    }
  }

  @Override
  public void setEpg(TvEpgView epg) {
    this.epg = epg;
  }

  @Override
  public EpgEvent getCell() {
    return focusedEvent;
  }

  @Override
  public int getFocusedChannelPosition() {
    return focusedChannelPosition;
  }
}
