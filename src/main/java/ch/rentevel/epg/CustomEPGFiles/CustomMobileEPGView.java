/*
 * Touch-driven guide view: a GestureDetector turns raw touch events into taps, drags and flings,
 * which an inner listener handles. A tap is tested against the reset button, the channel column
 * and the event grid, in that order, to choose the listener callback. Drags scroll along the
 * dominant axis only and are clamped to 0..max scroll on each axis. Flings pass their velocity to
 * the shared scroller, bounded by the same limits. A new touch-down stops a running fling.
 * setChannelsCount reads the current view height, so its result depends on the view having been
 * laid out.
 */
package ch.rentevel.epg.CustomEPGFiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import ch.rentevel.R;
import ch.rentevel.utilities.logging.LogWrapper;

import java.util.Locale;

public class CustomMobileEPGView extends CustomEPGView{

	protected GestureDetector gestureDetector;

	public CustomMobileEPGView(Context context){
		super(context);
		setGestureDetector(new GestureDetector(context, new OnGestureListener(context)));
	}

	public CustomMobileEPGView(Context context, AttributeSet attrs){
		super(context, attrs);
		setGestureDetector(new GestureDetector(context, new OnGestureListener(context)));
	}

	public CustomMobileEPGView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		setGestureDetector(new GestureDetector(context, new OnGestureListener(context)));
	}

	public void setGestureDetector(GestureDetector gestureDetector){
		this.gestureDetector = gestureDetector;
	}

	@Override public boolean onTouchEvent(MotionEvent event){
		// Every touch event triggers performClick before the detector sees it.
		performClick();
		return gestureDetector.onTouchEvent(event);
	}

	@Override public boolean performClick(){
		return super.performClick();
	}

	public void setChannelsCount(int channelsCount){
		// The top of the row after the last channel, minus the view height, lets the last row
		// reach the bottom edge. For example, getTopFrom(20) = 3000 and a height of 1080 give
		// 1920. The result is 0 when all rows fit.
		this.maxVerticalScroll = Math.max(0, getTopFrom(channelsCount) - getHeight());
	}

	private class OnGestureListener extends GestureDetector.SimpleOnGestureListener{

		/**
		 * Fling thresholds, loaded from integer resources in the constructor.
		 */
		int SWIPE_MIN_DISTANCE;
		int SWIPE_MAX_OFF_PATH;
		int SWIPE_THRESHOLD_VELOCITY;

		private final Context context;

		public OnGestureListener(Context context){
			this.context = context;
			context.getResources();
			SWIPE_MIN_DISTANCE = context.getResources().getInteger(R.integer.swipe_min_distance);
			SWIPE_MAX_OFF_PATH = context.getResources().getInteger(R.integer.swipe_max_off_path);
			SWIPE_THRESHOLD_VELOCITY = context.getResources().getInteger(R.integer.swipe_threshold_velocity);
		}

		@Override public boolean onSingleTapUp(MotionEvent e){
			LogWrapper.d(TAG, "onSingleTapUp()");

			int x = (int) e.getX();
			int y = (int) e.getY();

			// Screen to content coordinates: with scrollY 500, a tap at y 120 hits content y 620.
			int xTouched = getScrollX() + x;
			int yTouched = getScrollY() + y;

			int channelPosition = getChannelPosition(yTouched);
			// A tap outside any channel row, or with no listener attached, does nothing but is
			// still consumed.
			if(channelPosition == -1 || epgInteractionListener == null ){
			} else if(calculateResetButtonHitArea().contains(xTouched, yTouched)){
				epgInteractionListener.onResetButtonClicked();

			} else if(calculateChannelsHitArea().contains(x, y)){
				// Guards against a row position beyond the loaded channel data.
				if(epgData.getChannelCount() > channelPosition){
					epgInteractionListener.onChannelClicked(epgData.getChannel(channelPosition));
				}

			} else if(calculateEventsHitArea().contains(x, y)){
				// Turns the tap's horizontal offset inside the event area into a time, then finds
				// the event in that row that covers it.
				long timeTouched = getTimeFrom(x + getScrollX() - calculateEventsHitArea().left);
				int eventPosition = getEventPosition(channelPosition, timeTouched);
				if(eventPosition != -1){
					epgInteractionListener.onEventClicked(epgData.getEvent(channelPosition, eventPosition));
				}
			}

			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float horizontalDistance, float verticalDistance) {
			int dx = (int) horizontalDistance;
			int dy = (int) verticalDistance;

			int x = getScrollX();
			int y = getScrollY();

			LogWrapper.d(TAG, String.format(Locale.getDefault(), "onScroll(y: %d, dy: %d, x: %d, dx: %d3z)", y,dy,x,dx));

			// Each step is clamped so the scroll stays within 0..max. For example, at scrollX 30 a
			// drag with dx -50 becomes -30.
			if(x + dx < 0){
				dx = 0 - x;
			}

			if(y + dy < 0){
				dy = 0 - y;
			}
			if(x + dx > maxHorizontalScroll){
                LogWrapper.d(TAG, "MAXHORIZONTALSCROLL: " + maxHorizontalScroll);
				dx = maxHorizontalScroll - x;
			}
			if(y + dy > maxVerticalScroll){
                LogWrapper.d(TAG, "maxVerticalScroll: " + maxVerticalScroll);
				dy = maxVerticalScroll - y;
                LogWrapper.d(TAG, "reset dy:" + dy);
			}
			// Only the dominant axis moves. Equal distances count as vertical.
			if(isHorizontalScroll(horizontalDistance, verticalDistance)){
				LogWrapper.d(TAG, String.format(Locale.getDefault(), "isHorizontalScroll (%d, %d)", dx, dy));
				scrollBy(dx, 0);
			} else if(isVerticalScroll(horizontalDistance, verticalDistance)){
				scrollBy(0, dy);
			}
			return true;
		}

		private boolean isHorizontalScroll(float horizontalDistance, float verticalDistance){
			return Math.abs(horizontalDistance) > Math.abs(verticalDistance);
		}

		private boolean isVerticalScroll(float horizontalDistance, float verticalDistance){
			return !isHorizontalScroll(horizontalDistance, verticalDistance);
		}

		@Override public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY){
			LogWrapper.d(TAG, String.format(Locale.getDefault(), "onFling(X, Y): (%d, %d)", getScrollX(), getScrollY()));
			LogWrapper.d(TAG, String.format(Locale.getDefault(), "VelocityX: %.2f, VelocityY: %.2f, x: %.2f, y: %.2f", velocityX,velocityY, event1.getX()-event2.getX(),event1.getY() - event2.getY()));
			// A fling that moves further than the off-path distance vertically is treated as
			// vertical. It is dropped if it also strays that far horizontally or is slower than
			// the velocity threshold.
			if(Math.abs(event1.getY() - event2.getY()) > SWIPE_MAX_OFF_PATH){
				if(Math.abs(event1.getX() - event2.getX()) > SWIPE_MAX_OFF_PATH || Math.abs(velocityY) < SWIPE_THRESHOLD_VELOCITY){

					return false;
				}

				// Both directions pass the negated velocity because content scrolls opposite to
				// the finger. The two branches differ only in their log line.
				if(event1.getY() - event2.getY() > SWIPE_MIN_DISTANCE){
					LogWrapper.d(TAG, "FlingBottom");
					fling(getScrollX(), getScrollY(), 0, (int) -velocityY);

				} else if(event2.getY() - event1.getY() > SWIPE_MIN_DISTANCE){
					LogWrapper.d(TAG, "FlingTop");
					fling(getScrollX(), getScrollY(), 0, (int) -velocityY);
				}
			} else {
				// Other flings need only enough horizontal velocity. A move shorter than the
				// minimum distance is consumed without starting a fling.
				if(Math.abs(velocityX) < SWIPE_THRESHOLD_VELOCITY){

					return false;
				}

				if(event1.getX() - event2.getX() > SWIPE_MIN_DISTANCE){
					LogWrapper.d(TAG, "FlingRight");
					fling(getScrollX(), getScrollY(), (int) -velocityX, 0);

				} else if(event2.getX() - event1.getX() > SWIPE_MIN_DISTANCE){
					LogWrapper.d(TAG, "FlingLeft");
					fling(getScrollX(), getScrollY(), (int) -velocityX, 0);
				}
			}
			return true;
		}

		private void fling(int scrollX, int scrollY, int velocityX, int velocityY){
			LogWrapper.d(TAG, String.format(Locale.getDefault(), "Fling(%d, %d, %d, %d, %d, %d, %d, %d)", getScrollX(), getScrollY(),velocityX,velocityX,0, maxHorizontalScroll, 0, maxVerticalScroll));
			// Bounded by the same 0..max limits on each axis that clamp drags.
			scroller.fling(scrollX, scrollY, velocityX, velocityY, 0, maxHorizontalScroll, 0, maxVerticalScroll);
			LogWrapper.d(TAG, String.format(Locale.getDefault(), "(X, Y): (%d, %d)", scroller.getFinalX(), scroller.getFinalY()));
		}


		@Override public boolean onDown(MotionEvent e){
			LogWrapper.d(TAG, "onDown()");
			// Stops a running fling so a new touch takes over at once. Returning true lets the
			// detector go on to report the rest of the gesture.
			if(scroller.isFinished() == false){
				scroller.forceFinished(true);
			}
			return true;
		}
	}
}
