/*
 * Touch-driven EPG grid: each touch goes through a GestureDetector whose listener turns taps into
 * reset, channel or event callbacks. Drags become scrolls along one axis, clamped to the scroll
 * range, and quick swipes become flings on the shared scroller. A press stops any running fling,
 * so a new gesture starts from rest. The vertical scroll range is set from a channel count through
 * setChannelsCount; the horizontal range, hit areas and time mapping come from EpgView.
 */
package se.melravel.tvepg.epg;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import ch.rentevel.utilities.logging.LogWrapper;

import java.util.Locale;

import ch.rentevel.R;

public class MobileEpgView extends EpgView {

  /**
   * Replaceable through setGestureDetector; each constructor installs one built around the inner
   * listener.
   */
  protected GestureDetector gestureDetector;

  public MobileEpgView(Context context) {
    super(context);
    setGestureDetector(new GestureDetector(context, new OnGestureListener(context)));
  }

  public void setGestureDetector(GestureDetector gestureDetector) {
    this.gestureDetector = gestureDetector;
  }

  public MobileEpgView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setGestureDetector(new GestureDetector(context, new OnGestureListener(context)));
  }

  public MobileEpgView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setGestureDetector(new GestureDetector(context, new OnGestureListener(context)));
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Every touch event, moves included, triggers performClick before the detector sees it.
    performClick();
    // The detector's result decides whether this view keeps receiving the gesture; onDown below
    // returns true, so later events arrive.
    return gestureDetector.onTouchEvent(event);
  }

  @Override
  public boolean performClick() {
    return super.performClick();
  }

  public void setChannelsCount(int count) {
    // If getTopFrom(count) is 2000 and the view is 600 tall, vertical scroll can reach 1400.
    maxVerticalScroll = getTopFrom(count) - getHeight();
  }

  private class OnGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final Context context;
    /**
     * Gesture thresholds, read once from integer resources when the listener is built.
     */
    int SWIPE_MIN_DISTANCE;
    int SWIPE_MAX_OFF_PATH;
    int SWIPE_THRESHOLD_VELOCITY;

    public OnGestureListener(Context context) {
      super();
      this.context = context;
      Resources resources = this.context.getResources();
      SWIPE_MIN_DISTANCE = resources.getInteger(R.integer.swipe_min_distance);
      SWIPE_MAX_OFF_PATH = resources.getInteger(R.integer.swipe_max_off_path);
      SWIPE_THRESHOLD_VELOCITY = resources.getInteger(R.integer.swipe_threshold_velocity);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
      LogWrapper.d(TAG, "onSingleTapUp()");
      int eventX = (int) event.getX();
      int eventY = (int) event.getY();

      // Tap coordinates are shifted into content coordinates; the reset hit area is tested with
      // these, while the channel and event areas use the raw view coordinates.
      int x = getScrollX() + eventX;
      int y = getScrollY() + eventY;
      int channelPosition = getChannelPosition(y);
      // Taps outside any channel row are consumed without a callback.
      if (channelPosition == -1) return true;

      if (epgInteractionListener != null) {
        if (calculateResetButtonHitArea().contains(x, y)) {
          epgInteractionListener.onResetButtonClicked();
        } else if (calculateChannelsHitArea().contains(eventX, eventY)) {
          // Guards against a row position beyond the loaded channels.
          if (epgData.getChannelCount() > channelPosition) {
            EpgChannel ch = epgData.getChannel(channelPosition);
            epgInteractionListener.onChannelClicked(ch);
          }
        } else if (calculateEventsHitArea().contains(eventX, eventY)) {
          // The time is taken from the content x measured from the events area's left edge:
          // scrollX 300, tap x 500 and area left 200 give getTimeFrom(600).
          long time = getTimeFrom(getScrollX() + eventX - calculateEventsHitArea().left);
          int position = getEventPosition(channelPosition, time);

          if (position == -1) {
            return true;
          }
          EpgEvent evt = epgData.getEvent(channelPosition, position);
          epgInteractionListener.onEventClicked(evt);
        }

      }
      return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      int deltaX = (int) distanceX;
      int deltaY = (int) distanceY;
      int currentX = getScrollX();
      int currentY = getScrollY();

      LogWrapper.d(TAG, String.format(Locale.getDefault(), "onScroll(y: %d, dy: %d, x: %d, dx: %d3z)", currentY, deltaY, currentX, deltaX));
      // Clamps so scrolling stops at zero: at scrollX 50, a delta of -80 becomes -50.
      if (currentX + deltaX < 0) {  //left
        deltaX = 0 - currentX;
      }
      if (currentY + deltaY < 0) { //up
        deltaY = 0 - currentY;
      }

      // Same clamp at the far end: at 900 with max 1000, a delta of 300 becomes 100.
      if (currentX + deltaX > maxHorizontalScroll) { //end-of-right
        LogWrapper.d(TAG, "MAXHORIZONTALSCROLL: " + maxHorizontalScroll);
        deltaX = maxHorizontalScroll - currentX;
      }
      if (currentY + deltaY > maxVerticalScroll) { //end-of-down
        LogWrapper.d(TAG, "maxVerticalScroll: " + maxVerticalScroll);
        deltaY = maxVerticalScroll - currentY;
        LogWrapper.d(TAG, "reset dy:" + deltaY);
      }

      // Only one axis moves per callback, chosen from the raw distances; ties go vertical. The
      // clamped delta is used for the chosen axis.
      if (isHorizontalScroll(distanceX, distanceY)) { //we have decided to scroll horizontally or vertically
        LogWrapper.d(TAG, String.format(Locale.getDefault(), "isHorizontalScroll (%d, %d)", deltaX, deltaY));
        scrollBy(deltaX, 0);
      } else if (isVerticalScroll(distanceX, distanceY)) {
        scrollBy(0, deltaY);
      }
      return true; //true = we are handling the scroll, not false.
    }



    private boolean isHorizontalScroll(float distanceX, float distanceY) {
      return Math.abs(distanceX) > Math.abs(distanceY);
    }

    private boolean isVerticalScroll(float distanceX, float distanceY) {
      return !isHorizontalScroll(distanceX,distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      LogWrapper.d(TAG, String.format(Locale.getDefault(), "onFling(X, Y): (%d, %d)", getScrollX(), getScrollY()));
      LogWrapper.d(TAG, String.format(Locale.getDefault(), "VelocityX: %.2f, VelocityY: %.2f, x: %.2f, y: %.2f", velocityX, velocityY, (e1.getX() - e2.getX()), (e1.getY() - e2.getY())));

      // A swipe that travels more than SWIPE_MAX_OFF_PATH vertically counts as vertical, but it is
      // rejected if it also drifts that far sideways or is slower than the threshold. Any other
      // swipe counts as horizontal and needs only the speed threshold.
      if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
        if (Math.abs(e1.getX() - e2.getX()) > SWIPE_MAX_OFF_PATH || Math.abs(velocityY) < SWIPE_THRESHOLD_VELOCITY) {
          return false;
        }

        // Both directions pass the negated velocity, because the scroll offset moves opposite to
        // the finger. A swipe shorter than SWIPE_MIN_DISTANCE starts no fling but still returns
        // true.
        if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE) {
          LogWrapper.d(TAG, "FlingBottom");
          fling(getScrollX(), getScrollY(), 0, (int) -velocityY);
        } else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE) {
          LogWrapper.d(TAG, "FlingTop");
          fling(getScrollX(), getScrollY(), 0, (int) -velocityY);
        }
      } else {
        if (Math.abs(velocityX) < SWIPE_THRESHOLD_VELOCITY) {
          return false;
        }
        if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE) {
          LogWrapper.d(TAG, "FlingRight");
          fling(getScrollX(), getScrollY(), (int) -velocityX, 0);
        } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE) {
          LogWrapper.d(TAG, "FlingLeft");
          fling(getScrollX(), getScrollY(), (int) -velocityX, 0);
        }
      }
      return true;
    }


    private void fling(int startX, int startY, int velocityX, int velocityY) {
      LogWrapper.d(TAG, String.format(Locale.getDefault(), "Fling(%d, %d, %d, %d, %d, %d, %d, %d)", getScrollX(), getScrollY(), velocityX, velocityX, 0, maxHorizontalScroll, 0, maxVerticalScroll));
      // Scroller.fling bounds its final position to 0..max on both axes.
      scroller.fling(startX, startY, velocityX, velocityY, 0, maxHorizontalScroll, 0, maxVerticalScroll);
      LogWrapper.d(TAG, String.format(Locale.getDefault(), "(X, Y): (%d, %d)", scroller.getFinalX(), scroller.getFinalY()));
    }

    @Override
    public boolean onDown(MotionEvent e) {
      LogWrapper.d(TAG, "onDown()");
      // Stopping a running fling here lets a tap or drag take over at once.
      if (!scroller.isFinished()) {
        scroller.forceFinished(true);
      }
      return true;
    }
  }
}
