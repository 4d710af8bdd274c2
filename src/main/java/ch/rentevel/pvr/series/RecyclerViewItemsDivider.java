/*
 * Draws a divider line below each visible row of a RecyclerView, picking a dark or light drawable
 * once, when the decoration is built.
 */
package ch.rentevel.pvr.series;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;

class RecyclerViewItemsDivider extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    RecyclerViewItemsDivider(Context context) {
        // The night-mode flag is read only here, so after a theme change the line switches only
        // with a new decoration.
        if (RentevelApplication.isNightModeOn)
            mDivider = context.getResources().getDrawable(R.drawable.line_divider_dark);
        else
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line spans the list's width inside its horizontal padding and starts just below the
        // row's bottom margin; its height is the drawable's intrinsic height. Because it is drawn
        // over the rows, no item offsets are reserved for it.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
