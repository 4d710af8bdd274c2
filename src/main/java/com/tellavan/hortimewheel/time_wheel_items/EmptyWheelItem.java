/*
 * A blank wheel cell: a centred TextView that reports position -1, always returns "" from getText
 * whatever text was set, and ignores selection and visibility changes.
 */
package com.tellavan.hortimewheel.time_wheel_items;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class EmptyWheelItem implements WheelItem {
    private TextView textView;
    private final int positionInWheel;

    public EmptyWheelItem(Context context) {
        // -1 marks a cell that has no position of its own in the wheel.
        this.positionInWheel = -1;
        this.textView = new TextView(context);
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
        return ""; // empty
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
        // Clicks still reach the listener, even though the cell shows no content.
        textView.setOnClickListener(onClickListener);
    }

    @Override
    public void setSelected(boolean selected) {
        // empty
    }

    @Override
    public void setVisibility(boolean visibility) {
    }
}
