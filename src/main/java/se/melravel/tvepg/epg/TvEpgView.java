/*
 * D-pad-driven EPG grid: key presses move a pluggable focus engine through the channel and event
 * grid. When the focused event falls outside the visible area, the view scrolls by whole rows or
 * to the event's start; it then redraws and reports the focused event to the listener. Gaining
 * view focus restores the engine's focus and reports it, and losing focus clears it. The center
 * and play keys hand the focused event to the listener directly, back goes to the default
 * handling, and every other key is consumed.
 */
package se.melravel.tvepg.epg;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import ch.rentevel.utilities.logging.LogWrapper;

public class TvEpgView extends EpgView {

  private static final String TAG = "TvEpgView";
  /**
   * Typed as the nested FocusEngine interface below, not the class of the same name; init installs
   * that class.
   */
  private FocusEngine focusEngine;

  public TvEpgView(Context context) {
    super(context);
    init();
  }

  private void init() {
    // Fully qualified to tell the concrete class apart from the nested interface.
    setFocusEngine(new se.melravel.tvepg.epg.FocusEngine());
  }

  public void setFocusEngine(FocusEngine focusEngine) {
    // Each engine passed in is bound back to this view before it is stored.
    focusEngine.setEpg(this);
    this.focusEngine = focusEngine;
  }

  public TvEpgView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public TvEpgView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @Override
  protected void onFocusChanged(boolean gainFocus, int direction, @Nullable  Rect previouslyFocusedRect) {
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    LogWrapper.d(TAG, String.format("onFocusChanged(%b) direction  = %c", gainFocus, direction));
    if (gainFocus) {
      // The engine updates before the event is emitted, so the listener gets the new focus.
      focusEngine.onFocusGain();
      emitFocusEvent();
    } else {
      focusEngine.onFocusLost();
    }
    // Redraw shows the focus flag changes in both cases.
    redraw();
  }

  private void emitFocusEvent() {
    if(focusEngine.getCell() !=null ) {
      // Nothing is reported while the engine has no focused event.
      epgInteractionListener.onEventFocused(focusEngine.getCell());
    }
  }

  @Override
  protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
    boolean som =  super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    LogWrapper.d(TAG, "onRequestFocusInDescendants");
    return som;
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    LogWrapper.d(TAG, "onWindowFocusChanged");
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      int key = event.getKeyCode();
      switch (key) {
        case KeyEvent.KEYCODE_DPAD_DOWN:
          focusEngine.moveDown();
          // The engine moves first, so the scroll checks see the new position.
          if(shouldScrollDown()) {
            scrollBy(0, totalChannelRowHeight());
          }
          break;
        case KeyEvent.KEYCODE_DPAD_LEFT:
          focusEngine.moveLeft();
          autoScrollHorizontally();
          break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
          focusEngine.moveRight();
          autoScrollHorizontally();
          break;
        case KeyEvent.KEYCODE_DPAD_CENTER:
          epgInteractionListener.onEventClicked(focusEngine.getCell());
          return true;
        case KeyEvent.KEYCODE_DPAD_UP:
          focusEngine.moveUp();
          if(shouldScrollUp()) {
            scrollBy(0, -totalChannelRowHeight());
          }
          break;
        case KeyEvent.KEYCODE_MEDIA_PLAY:
        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            epgInteractionListener.onEventPlayed(focusEngine.getCell());
            return true;
        case KeyEvent.KEYCODE_BACK:
          return super.onKeyDown(keyCode, event);
      }
      // Runs for every key not handled by an early return, moves included, even when the position
      // did not change.
      redraw();
      emitFocusEvent();
    }
    return true; // Don't change back to parent
  }

  private void autoScrollHorizontally() {
    if(shouldScrollHorizontally()) {
      // If getXFrom gives 1200 for the cell start and 1500 for the window's lower boundary, the
      // view scrolls by -300.
      scrollBy(calculateDeltaToCellBeginning(focusEngine.getCell()), 0);
    }
  }

  private int calculateDeltaToCellBeginning(EpgEvent cell) {
    return getXFrom(cell.getStart()) - (getXFrom(timeLowerBoundary));
  }

  private boolean shouldScrollHorizontally() {
    EpgEvent event = focusEngine.getCell();
    if (event == null) {
      return false;
    }
    // True when the event extends past either edge, so an event longer than the window always
    // triggers a scroll.
    return event.getStart() < timeLowerBoundary || event.getEnd() > timeUpperBoundary;
  }

  private boolean shouldScrollUp() {
    if (focusEngine.getCell() == null) {
      return false;
    }
    int focusedChannelPosition = focusEngine.getFocusedChannelPosition();
    int firstVisibleChannelPosition = getFirstVisibleChannelPosition();
    // At the first channel only the selection moves; above it, the view scrolls once focus reaches
    // the first visible row.
    if(focusedChannelPosition <= 0) { // can't scroll past the first channel. Only move selection
      return false;
    }
    return focusedChannelPosition <= firstVisibleChannelPosition;
  }

  private boolean shouldScrollDown() {
    if (focusEngine.getCell() == null) {
      return false;
    }
    // With a further -1 below, scrolling starts two rows early: with last visible position 8, it
    // starts when focus reaches 6.
    int lastVisibleChannelPositionAprox = getLastVisibleChannelPosition() - 1;
    int focusedChannelPosition = focusEngine.getFocusedChannelPosition();
    LogWrapper.d(TAG, String.format("params: (focused: %d, last: %d, count: %d)", focusedChannelPosition, lastVisibleChannelPositionAprox, getChannelCount()) );

    // At the last channel, the view scrolls only until the last row is displayed.
    if (focusedChannelPosition >= getChannelCount() -1 ) { // reached end. scroll to see last row
      return ! isLastRowDisplayed();
    }
    return focusedChannelPosition >= lastVisibleChannelPositionAprox -1;
  }

  private boolean isLastRowDisplayed() {
    return getLastVisibleChannelPositionAprox() > getChannelCount();
  }

  private int totalChannelRowHeight() {
    // One scroll step equals one row, including its top margin.
    return channelLayoutHeight + channelLayoutMarginTop;
  }

  public int getFocusedChannelPosition() {
    return focusEngine.getFocusedChannelPosition();
  }


  public interface FocusEngine {
    void moveUp();

    void onFocusLost();

    void moveDown();

    void moveLeft();

    void moveRight();

    void onFocusGain();

    void setEpg(TvEpgView epg);

    EpgEvent getCell();

    int getFocusedChannelPosition();
  }
}
