/*
 * Tracks which programme cell has key focus in the TV guide, as a channel row plus an event index,
 * and moves it when direction keys are pressed. Up and down keep the viewer near the same time:
 * they take the midpoint of the current event, clipped to the visible time window, and ask the
 * guide which event in the new row covers that time. Left and right step the event index within
 * the row and clamp it to the row's ends. setEpg must be called before any move or onFocusGain,
 * since those read the guide's time window and events. Losing focus saves the row so that
 * regaining focus returns to it.
 */
package ch.rentevel.epg.CustomEPGFiles;

import ch.rentevel.utilities.logging.LogWrapper;

public class CustomFocusEngine implements CustomTvEpgView.FocusEngine{
	private static final String TAG = "CustomFocusEngine";

	private static final int NOT_MOVE_ON_Y_AXIS = 0;
	private static final int NOT_MOVE_ON_X_AXIS = 0;

	private CustomEpgEvent focusedEvent;
	private int focusedChannelPosition;
	private int focusedEventPosition;
	private CustomEPGView epg;
	/**
	 * Row restored by the next onFocusGain; it starts at 0, so the first focus lands on the first
	 * channel.
	 */
	private int lastFocusedChannelPosition;

	public CustomFocusEngine(){
		// A value of -1 in both positions means no cell is focused.
		focusedChannelPosition = -1;
		focusedEventPosition = -1;
		lastFocusedChannelPosition = 0;
	}

	@Override public void moveUp(){
		// Pressing up on the top row leaves the guide: focus state is cleared instead of wrapping.
		if(focusedChannelPosition <= 0){
            this.onFocusLost();
			return;
		}
		// Example: an event from 100 to 300 with a window from 200 to 400 is clipped to 200..300,
		// giving 250, and the row above is searched at 250.
		long weightedMidPoint = calculateMidpoint(focusedEvent);
		// The pre-decrement changes the row before the lookup. If no event covers the time, the
		// position stays -1 and the previous event keeps its focus flag.
		focusedEventPosition = getEventPositionByMidPoint(--focusedChannelPosition, weightedMidPoint);
		if(focusedEventPosition  != -1) {
			markCellAsFocused(epg.getEvent(focusedChannelPosition, focusedEventPosition));
		}
	}

	private long calculateMidpoint(CustomEpgEvent event){
		long eventStart;
		long eventEnd;
		if(event != null) {
			eventStart = event.getStart();
			eventEnd = event.getEnd();
		}else{
			// With nothing focused, both ends start at the lower boundary, so the midpoint is the
			// window's left edge.
			eventStart = epg.timeLowerBoundary;
			eventEnd = epg.timeLowerBoundary;
		}
		if(eventStart < epg.timeLowerBoundary){
			eventStart = epg.timeLowerBoundary;
		}
		if(eventEnd > epg.timeUpperBoundary){
			eventEnd = epg.timeUpperBoundary;
		}
		return calculateMidpoint(eventStart, eventEnd);
	}

	private long calculateMidpoint(long start, long end){
		return (start + end) / 2;
	}

	@Override public void moveDown(){
		// On the last row the key is ignored and only logged, so the position stays where it is.
		if(focusedChannelPosition >= epg.getChannelCount() - 1){
			LogWrapper.d("FocusEngine", "don't focus next!! loading!!");
		} else{
			long weightedMidPoint = calculateMidpoint(focusedEvent);
			focusedEventPosition = getEventPositionByMidPoint(++focusedChannelPosition, weightedMidPoint);
			if(focusedEventPosition  != -1) {
				markCellAsFocused(epg.getEvent(focusedChannelPosition, focusedEventPosition));
			}
		}
	}

	private int getEventPositionByMidPoint(int focusedChannelPosition, long weightedMidPoint){
		return epg.getEventPosition(focusedChannelPosition, weightedMidPoint);
	}

	@Override public void moveLeft(){
		focusedEventPosition--;
		// Clamped at 0, so pressing left on the first event focuses it again.
		if(focusedEventPosition < 0){
			focusedEventPosition = 0;
		}
		if(epg.getEvent(focusedChannelPosition, focusedEventPosition) != null) {
			markCellAsFocused(epg.getEvent(focusedChannelPosition, focusedEventPosition));
		}
	}

	@Override public void moveRight(){
		focusedEventPosition++;
		// Clamped to the row's last index. For an empty row this gives -1, which the check below
		// skips.
		if(focusedEventPosition >= epg.epgData.getEvents(focusedChannelPosition).size()){

			focusedEventPosition = epg.epgData.getEvents(focusedChannelPosition).size() - 1;
		}
		if(focusedEventPosition  != -1) {
			markCellAsFocused(epg.getEvent(focusedChannelPosition, focusedEventPosition));
		}
	}

	private void markCellAsFocused(CustomEpgEvent event){
		LogWrapper.d(TAG, String.format("markCellAsFocused(%d, %s):", event.getId(), event.getTitle()));
		// Only one event carries the focused flag: the previous one is cleared before the new one
		// is set.
		if(focusedEvent != null){
			focusedEvent.setFocused(false);
		}
		if(event != null){
			event.setFocused(true);
			focusedEvent = event;
		}
	}

	@Override public void onFocusLost() {
		focusedEventPosition = -1;
		// The row is saved only when one was focused, so repeated focus losses don't overwrite it
		// with -1. focusedEvent loses its flag but is kept, so getCell still returns it.
		if (focusedChannelPosition  != -1) {
            lastFocusedChannelPosition = focusedChannelPosition;
        }
        focusedChannelPosition = -1;
		if(focusedEvent != null) {
			focusedEvent.setFocused(false);
		}
	}

	@Override public void setEpg(CustomTvEpgView epg){
		this.epg = epg;
	}

	@Override public void onFocusGain(){
		// Keeps the current row if focus was never lost; otherwise restores the saved row.
		if(focusedChannelPosition == -1){
			focusedChannelPosition = lastFocusedChannelPosition;
		}
		// Unlike vertical moves, this picks the event at the middle of the whole visible window,
		// not one matched to a previous event.
		long weightedMidPoint = calculateMidpoint(epg.timeLowerBoundary, epg.timeUpperBoundary);
		focusedEventPosition = epg.getEventPosition(focusedChannelPosition, weightedMidPoint);
		if(focusedEventPosition  != -1) {
            markCellAsFocused(epg.getEvent(focusedChannelPosition, focusedEventPosition));
        }
	}

	@Override public CustomEpgEvent getCell(){
		return focusedEvent;
	}

	@Override public int getFocusedChannelPosition(){
		return focusedChannelPosition;
	}
}
