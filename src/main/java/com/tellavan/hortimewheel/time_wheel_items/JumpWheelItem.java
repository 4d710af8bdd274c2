/*
 * A wheel cell drawn in medium gray with position -1. It shows its text in bold while selected and
 * can be hidden. Unlike the empty cell, it returns its actual text.
 */
package com.tellavan.hortimewheel.time_wheel_items;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import ch.rentevel.R;

public class JumpWheelItem implements WheelItem {
    private TextView textView;
    private final int positionInWheel;

    public JumpWheelItem(Context context) {
        this.positionInWheel = -1;
        this.textView = new TextView(context);
        this.textView.setTextColor(context.getResources().getColor(R.color.gray_medium));
        this.textView.setGravity(Gravity.CENTER);
    }

    @Override
    public void setWidth(int width) {
        textView.setWidth(width);
    }

    @Override
    public void setHeight(int height) {
        textView.setHeight(height);
    }

    @Override
    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public String getText() {
        return textView.getText().toString();
    }

    @Override
    public int getPositionInWheel() {
        return positionInWheel;
    }

    @Override
    public View getView() {
        return textView;
    }

    @Override
    public void onItemClick(View.OnClickListener onClickListener) {
        textView.setOnClickListener(onClickListener);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            // A null typeface makes the TextView use the default family in the given style.
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            textView.setTypeface(null, Typeface.NORMAL);
        }
        // Asks for a new layout pass so the changed text metrics are measured again.
        textView.requestLayout();
    }

    @Override
    public void setVisibility(boolean visibility) {
        if (visibility) {
            textView.setVisibility(View.VISIBLE);
        }  else {
            // INVISIBLE rather than GONE keeps the cell's space, so neighbours don't shift and
            // scroll positions computed from the item width still line up.
            textView.setVisibility(View.INVISIBLE);
        }
    }
}
