/*
 * Remote-control guide view: key presses become calls on a pluggable focus engine, which tracks
 * the focused cell, and the view then scrolls so that cell stays on screen. Every constructor
 * creates a focus engine and links it back to this view. View focus changes are forwarded to the
 * engine, so a cell is picked on gain and cleared on loss. After any key that doesn't return
 * early, the view redraws and reports the focused event to the interaction listener. Up and down
 * scroll by one row height when focus nears the edge of the visible rows; left and right scroll so
 * the focused event's start lines up with the window's left edge.
 */
package ch.rentevel.epg.CustomEPGFiles;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;

import ch.rentevel.utilities.logging.LogWrapper;

public class CustomTvEpgView extends CustomEPGView{
	private final static String TAG = "CustomTvEpgView";

    private FocusEngine focusEngine;

    public CustomTvEpgView(Context context){
        super(context);
        init();
    }

    private void init(){
        this.setFocusEngine(new CustomFocusEngine());
    }

    public void setFocusEngine(FocusEngine focusEngine){
        // The engine gets its back-reference before it is stored, so it can read the guide from
        // its first call.
        focusEngine.setEpg(this);
        this.focusEngine = focusEngine;
    }

    public CustomTvEpgView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public CustomTvEpgView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();
    }

	@Override protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect){
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		LogWrapper.d(TAG, String.format("onFocusChanged(%b) direction  = %c", gainFocus, direction));
		if(gainFocus){
            focusEngine.onFocusGain();
            // Emitted after the engine picks a cell, so the listener sees the new one.
            emitFocusEvent();
		} else{
            focusEngine.onFocusLost();
		}
		redraw();
	}

	private void emitFocusEvent(){
		// Nothing is reported while the engine holds no cell.
		if(focusEngine.getCell() != null) {
			epgInteractionListener.onEventFocused(focusEngine.getCell());
		}
	}

	@Override protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect){
		boolean b = super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
		LogWrapper.d(TAG, "onRequestFocusInDescendants");
		return b;
	}

	@Override public void onWindowFocusChanged(boolean hasWindowFocus){
		super.onWindowFocusChanged(hasWindowFocus);
		LogWrapper.d(TAG, "onWindowFocusChanged");
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event){
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			switch(event.getKeyCode()){

				case KeyEvent.KEYCODE_DPAD_LEFT:
                    focusEngine.moveLeft();
                    autoScrollHorizontally();
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
                    focusEngine.moveRight();
                    autoScrollHorizontally();
					break;

				// Play and select act on the engine's current cell, which is null until a cell has
				// been focused, and they return without redrawing.
				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
				case KeyEvent.KEYCODE_MEDIA_PLAY:
					epgInteractionListener.onEventPlayed(focusEngine.getCell());
					return true;

				case KeyEvent.KEYCODE_DPAD_CENTER:
					epgInteractionListener.onEventClicked(focusEngine.getCell());
					return true;
				case KeyEvent.KEYCODE_DPAD_UP:
                    focusEngine.moveUp();
                    // The check runs after the move, so it sees the new row.
                    if (shouldScrollUp()) {
                        scrollBy(0, -totalChannelRowHeight());
                    }
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
                    focusEngine.moveDown();
                    if (shouldScrollDown()) {
                        scrollBy(0, totalChannelRowHeight());
                    }
					break;
				case KeyEvent.KEYCODE_BACK:
					// Back goes to the base class instead of being consumed here.
					return super.onKeyDown(keyCode, event);
				default:
					break;
			}
			redraw();
            emitFocusEvent();
		}

		// Every key except Back is reported as handled, including keys the switch ignores.
		return true;
	}

    private void autoScrollHorizontally(){
        if (shouldScrollHorizontally()){
            // Example: a cell starting at x 900 with the window starting at x 1000 gives dx -100,
            // which scrolls left until the cell starts at the window's left edge.
            int dx = calculateDeltaToCellBeginning(focusEngine.getCell());
            scrollBy(dx, 0);
        }
    }

    private int calculateDeltaToCellBeginning(CustomEpgEvent focusedCell){
        int cellStart = getXFrom(focusedCell.getStart());
        int actualCurrentBeginingStart = getXFrom(timeLowerBoundary);

        return cellStart - actualCurrentBeginingStart;
    }

    private boolean shouldScrollHorizontally(){
        CustomEpgEvent focusedCell = focusEngine.getCell();
        if (focusedCell == null){
            return false;
        }

        // Scrolls only when the focused cell extends outside the visible time window on either
        // side.
        return focusedCell.getStart() < timeLowerBoundary || focusedCell.getEnd() > timeUpperBoundary;
    }

	private boolean shouldScrollUp(){
		CustomEpgEvent focusedCell = focusEngine.getCell();
		if (focusedCell == null){
			return false;
		}
		int focused = focusEngine.getFocusedChannelPosition();
		int firstVisibleChannelPos = getFirstVisibleChannelPosition();

		// The top row never scrolls up.
		if (focused <= 0){
			return false;
		}

		// Scrolls once focus reaches or passes above the first visible row.
		return focused <= firstVisibleChannelPos;
	}

    private boolean shouldScrollDown() {
        CustomEpgEvent focusedCell = focusEngine.getCell();
        if (focusedCell == null) {
            return false;
        }

        // Focus scrolls down once it is within two rows of getLastVisibleChannelPosition. For
        // example, if that returns 8, lastVisible is 7, and focus on row 6 or below scrolls.
        int lastVisible = getLastVisibleChannelPosition() - 1;
        int focused = focusEngine.getFocusedChannelPosition();

        LogWrapper.d(TAG, String.format("params: (focused: %d, last: %d, count: %d)", focused, lastVisible, getChannelCount()));

       if (focused >= getChannelCount() - 1) { // if last channel is focused
            // On the last channel, scrolling continues only until the last row is displayed.
            return !isLastRowDisplayed();
        }

        return focused >= lastVisible - 1;
    }

    private boolean isLastRowDisplayed(){
        int lastVisibleAprox = getLastVisibleChannelPositionAprox();
        int channelsCount = getChannelCount();
        // Strict comparison: the approximate last visible position must exceed the channel count.
        return lastVisibleAprox > channelsCount;
    }

	private int totalChannelRowHeight(){
		// One row step including its top margin, used for each up or down scroll.
		return channelLayoutHeight + channelLayoutMarginTop;
	}

	public int getFocusedChannelPosition() {
		return focusEngine.getFocusedChannelPosition();
	}

	/**
	 * Contract between the view and a focus implementation. setEpg is called first; the move
	 * methods answer direction keys; onFocusGain and onFocusLost mirror the view's focus; getCell
	 * and getFocusedChannelPosition report the current selection.
	 */
	public interface FocusEngine{
        void moveUp();
        void moveDown();
        void moveLeft();
        void moveRight();
        void onFocusLost();
        void onFocusGain();
        void setEpg(CustomTvEpgView epg);
        CustomEpgEvent getCell();
		int getFocusedChannelPosition();
	}

}
