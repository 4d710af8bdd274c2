/*
 * A wheel cell tied to a position that starts out highlighted: bold text on the wheel background,
 * white under night mode and brand blue otherwise. setSelected switches between that look and
 * medium gray normal text. Night mode is checked again on each colour update, so a theme change
 * only shows after the next constructor call or setSelected.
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

public class LiveWheelItem implements WheelItem {
    private TextView textView;
    private final int positionInWheel;
    /**
     * Kept so colours and the current configuration can be resolved whenever selection changes.
     */
    private Context context;

    public LiveWheelItem(int positionInWheel, Context context) {
        this.positionInWheel = positionInWheel;
        this.context = context;
        this.textView = new TextView(context);
        this.textView.setGravity(Gravity.CENTER);
        // Keeps the current font family while making it bold; setSelected later passes null, which
        // switches to the default family.
        this.textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        setTextColorForNightMode(textView);
        textView.setBackgroundResource(R.drawable.time_wheel_bgd);
    }

    private void setTextColorForNightMode(TextView textView) {
        if (isNightModeOn()) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.blue_brand));
        }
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

    public boolean isNightModeOn() {
        // Reads the app-wide default set through AppCompatDelegate, not a per-activity override.
        int mode = AppCompatDelegate.getDefaultNightMode();
        switch (mode) {
            case AppCompatDelegate.MODE_NIGHT_YES:
                return true;
            case AppCompatDelegate.MODE_NIGHT_NO:
                return false;
            case AppCompatDelegate.MODE_NIGHT_AUTO_TIME:
            case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
            default:
                // Auto-time, follow-system and any other mode fall back to the night bits of the
                // context's current configuration.
                return getNightModeConfig() == Configuration.UI_MODE_NIGHT_YES;
        }
    }

    private int getNightModeConfig() {
        // Masking uiMode leaves only the night bits, so the value can be compared directly with
        // UI_MODE_NIGHT_YES.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return currentNightMode;
    }

    @Override
public void setSelected(boolean selected) {
        if (selected) {
            textView.setTypeface(null, Typeface.BOLD);
            setTextColorForNightMode(textView);
        } else {
            // The unselected colour is fixed gray and does not depend on night mode.
            textView.setTextColor(ContextCompat.getColor(context, R.color.gray_medium));
            textView.setTypeface(null, Typeface.NORMAL);
        }
        // Asks for a new layout pass so the bold or normal text is measured again.
        textView.requestLayout();
    }

    @Override
    public void setVisibility(boolean visibility) {
    }
}
