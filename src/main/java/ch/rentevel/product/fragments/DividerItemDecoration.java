/*
 * Draws a divider drawable between the children of a RecyclerView that uses a LinearLayoutManager,
 * and leaves room for it. getItemOffsets reserves the divider's width or height before every item
 * except the first, and records the layout orientation in a field. onDraw reads that field to
 * choose the horizontal or the vertical drawing pass. The field starts at 0, the value of
 * LinearLayoutManager.HORIZONTAL, until getItemOffsets runs for an item after the first.
 */
package ch.rentevel.product.fragments;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int orientation;

    private Drawable divider;

    public DividerItemDecoration(final Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDraw(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawHorizontalDividers(canvas, parent);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            drawVerticalDividers(canvas, parent);
        }
    }

    @Override
    public void getItemOffsets(final Rect outRect,
                               final View view,
                               final RecyclerView parent,
                               final RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The first adapter item gets no space, since a divider only goes between neighbours.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }

        // A layout manager of any other type makes this cast throw ClassCastException.
        orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();

        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = divider.getIntrinsicWidth();
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        }
    }

    private void drawHorizontalDividers(final Canvas canvas, final RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // Stops before the last visible child, so 0 or 1 children draw nothing. Example: a child
        // ending at right 200 with rightMargin 8 and a divider 2 px wide gets bounds from 208 to
        // 210.
        for (int i = 0; i < childCount - 1; i++) {
            View currentChild = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) currentChild.getLayoutParams();
            int left = currentChild.getRight() + params.rightMargin;
            int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);

            divider.draw(canvas);
        }
    }

    private void drawVerticalDividers(final Canvas canvas, final RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int size = parent.getChildCount();
        for (int i = 0; i < size - 1; i++) {
            final View currentChild = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) currentChild.getLayoutParams();
            // Example: a child with bottom 300, bottomMargin 0 and a divider 1 px high gets a line
            // from 300 to 301 across the padded width.
            final int top = currentChild.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);

            divider.draw(canvas);
        }
    }
}
