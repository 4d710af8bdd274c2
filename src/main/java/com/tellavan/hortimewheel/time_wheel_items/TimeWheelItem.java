/*
 * A positioned wheel cell that starts unselected, with medium gray normal text on the wheel
 * background. When selected, it turns bold, white under night mode and brand blue otherwise. It
 * differs from LiveWheelItem only in that starting look; visibility changes are ignored.
 */
package com.tellavan.hortimewheel.time_wheel_items;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import ch.rentevel.R;

public class TimeWheelItem implements WheelItem {
    private TextView textView;
    private final int positionInWheel;
    /**
     * Kept so colours and the night-mode configuration can be resolved when selection changes.
     */
    private Context context;

    public TimeWheelItem(int positionInWheel, Context context) {
        this.context = context;
        this.positionInWheel = positionInWheel;
        this.textView = new TextView(context);
        // The starting colour is fixed gray; night-mode colours only appear after
        // setSelected(true).
        this.textView.setTextColor(context.getResources().getColor(R.color.gray_medium));
        this.textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.time_wheel_bgd);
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

    private void setTextColorForNightMode(TextView textView) {
        if (isNightModeOn()) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.blue_brand));
        }
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            // Night mode is checked at each selection, so the colour follows the theme in force at
            // that moment.
            setTextColorForNightMode(textView);
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            textView.setTypeface(null, Typeface.NORMAL);
            textView.setTextColor(ContextCompat.getColor(context, R.color.gray_medium));
        }
        // A new layout pass lets the changed typeface be measured again.
        textView.requestLayout();
    }

    @Override
    public void setVisibility(boolean visibility) {
    }

    public boolean isNightModeOn() {
        // Explicit YES or NO from the app-wide AppCompatDelegate default decides directly.
        int mode = AppCompatDelegate.getDefaultNightMode();
        switch (mode) {
            case AppCompatDelegate.MODE_NIGHT_YES:
                return true;
            case AppCompatDelegate.MODE_NIGHT_NO:
                return false;
            case AppCompatDelegate.MODE_NIGHT_AUTO_TIME:
            case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
            default:
                // Remaining modes defer to the night bits of the context's configuration.
                return getNightModeConfig() == Configuration.UI_MODE_NIGHT_YES;
        }
    }

    private int getNightModeConfig() {
        // Only the UI_MODE_NIGHT_MASK bits of uiMode are kept before the comparison.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return currentNightMode;
    }
}
