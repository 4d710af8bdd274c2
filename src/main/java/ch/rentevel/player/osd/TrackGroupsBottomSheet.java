/*
 * A bottom-sheet panel offering three buttons that pick a media track type, reported to a single
 * listener as a type code. init() inflates the layout, wires each button to pass its code, and
 * colours the panel for the global night-mode flag. Callers grey out or restore a button by code
 * through disableType, enableType or toggleOption, which share the private disable/enable helpers.
 * getBehavior lazily attaches the sheet to its BottomSheetBehavior, so it only works once the view
 * sits in a CoordinatorLayout with that behavior.
 */
package ch.rentevel.player.osd;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class TrackGroupsBottomSheet extends LinearLayout {

    /**
     * Created on first getBehavior() call and reused afterwards; null until then.
     */
    private BottomSheetBehavior behavior;
    private Button videoTrackOption;
    private Button audioTrackOption;
    private Button textTrackOption;
    private Context context;
    /**
     * May stay null: each click handler checks it and then drops the click.
     */
    private OnTrackTypeClickListener onGroupClickListener;

    /**
     * Every constructor stores the context and runs init(), so the buttons exist before any public
     * method is called.
     */
    public TrackGroupsBottomSheet(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TrackGroupsBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TrackGroupsBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public TrackGroupsBottomSheet(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    // Track types: 1 = video, 2 = audio, 3 = text
    private void init() {
        // Inflating into this view with attach enabled makes the layout's buttons children of this
        // sheet, so findViewById below can find them.
        inflate(getContext(), R.layout.player_track_groups_bottomsheet, this);
        videoTrackOption = (Button) findViewById(R.id.video_track_button);
        videoTrackOption.setOnClickListener((View v) -> {
            if (onGroupClickListener != null) {
                onGroupClickListener.onTrackTypeClick(1, v);
            }
        });
        audioTrackOption = (Button) findViewById(R.id.audio_track_button);
        audioTrackOption.setOnClickListener((View v) -> {
            if (onGroupClickListener != null) {
                onGroupClickListener.onTrackTypeClick(2, v);
            }
        });
        textTrackOption = (Button) findViewById(R.id.text_track_button);
        textTrackOption.setOnClickListener((View v) -> {
            if (onGroupClickListener != null) {
                onGroupClickListener.onTrackTypeClick(3, v);
            }
        });

        // The night-mode flag is read once here, so changing it later does not recolour an
        // existing sheet until it is rebuilt.
        if (RentevelApplication.isNightModeOn) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
            videoTrackOption.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
            audioTrackOption.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
            textTrackOption.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_very_light));
            videoTrackOption.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_very_light));
            audioTrackOption.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_very_light));
            textTrackOption.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_very_light));
        }

    }

    /**
     * BottomSheetBehavior.from throws if this view's layout params are not CoordinatorLayout
     * params carrying a BottomSheetBehavior, so call this only after the sheet is placed in such a
     * parent.
     */
    public BottomSheetBehavior getBehavior() {
        if (behavior == null) {
            behavior = BottomSheetBehavior.from(this);
            behavior.setPeekHeight(0); //Equal to hidden state, can still be expanded
        }
        return behavior;
    }

    /**
     * Codes other than 1, 2 or 3 match no case and are ignored without error; the same holds for
     * enableType.
     */
    public void disableType(int type) {
        switch (type) {
            case 1:
                disable(videoTrackOption);
                break;
            case 2:
                disable(audioTrackOption);
                break;
            case 3:
                disable(textTrackOption);
                break;
        }
    }

    public void enableType(int type) {
        switch (type) {
            case 1:
                enable(videoTrackOption);
                break;
            case 2:
                enable(audioTrackOption);
                break;
            case 3:
                enable(textTrackOption);
                break;
        }
    }

    /**
     * Maps a boolean onto the two methods above, e.g. toggleOption(2, false) greys out the audio
     * button.
     */
    public void toggleOption(int type, boolean enable) {
        if (enable) {
            enableType(type);
        } else {
            disableType(type);
        }
    }

    /**
     * Recolours the left compound drawable (index 0) and the text to a muted grey, then disables
     * the button, which also stops its click listener from firing.
     */
    private void disable(Button button) {
        // Wrapping lets DrawableCompat tint the icon on all API levels; the wrapped drawable is
        // set back on the button below so the tint shows.
        Drawable icon = DrawableCompat.wrap(button.getCompoundDrawables()[0]);
        if (RentevelApplication.isNightModeOn) {
            DrawableCompat.setTint(icon, ContextCompat.getColor(getContext(), R.color.gray_medium));
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_medium));
        } else {
            DrawableCompat.setTint(icon, ContextCompat.getColor(getContext(), R.color.gray_light));
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_light));
        }
        button.setCompoundDrawables(icon, null, null, null);
        button.setEnabled(false);
    }

    /**
     * Mirror of disable(): restores white (night) or black (day) icon and text and re-enables
     * clicks.
     */
    private void enable(Button button) {
        Drawable icon = DrawableCompat.wrap(button.getCompoundDrawables()[0]);
        if (RentevelApplication.isNightModeOn) {
            DrawableCompat.setTint(icon, ContextCompat.getColor(getContext(), R.color.white));
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            DrawableCompat.setTint(icon, ContextCompat.getColor(getContext(), R.color.black));
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }
        button.setCompoundDrawables(icon, null, null, null);
        button.setEnabled(true);
    }

    public void setOnGroupClickListener(OnTrackTypeClickListener listener) {
        this.onGroupClickListener = listener;
    }

    /**
     * type is the same 1/2/3 code used by disableType and enableType; button is the view that was
     * tapped.
     */
    interface OnTrackTypeClickListener {
        void onTrackTypeClick(int type, View button);
    }
}
