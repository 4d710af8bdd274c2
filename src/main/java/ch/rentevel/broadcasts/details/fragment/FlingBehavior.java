/*
 * Adjusts how the app bar reacts to flings coming from a scrolling list nested below it.
 */
package ch.rentevel.broadcasts.details.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ScrollingView;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehavior extends AppBarLayout.Behavior {
  public FlingBehavior() {
  }

  public FlingBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The fling is reported as consumed whenever it moves the content toward its end or the list is
   * already scrolled away from the top; only a fling toward the top with the list at offset 0
   * keeps the incoming flag for the superclass.
   */
  @Override public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child,
      View target,
      float velocityX, float velocityY, boolean consumed) {
    if (target instanceof ScrollingView) {
      ScrollingView scrollingView = (ScrollingView) target;
      consumed = velocityY > 0 || scrollingView.computeVerticalScrollOffset() > 0;
    }
    return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY,
        consumed);
  }
}
