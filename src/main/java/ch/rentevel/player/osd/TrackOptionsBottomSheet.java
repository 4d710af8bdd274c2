/*
 * A bottom-sheet panel with a title and a list of option buttons built from strings, one of which
 * shows a check mark as the current selection. setSelectedOption only records an index; setOptions
 * then clears the container and creates one button per string, marking the one at that index, so
 * the selection must be set before the options. A tap on any button reports its list position to
 * one optional listener. getBehavior lazily links the view to its BottomSheetBehavior in the same
 * way as the track type sheet.
 */
package ch.rentevel.player.osd;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

public class TrackOptionsBottomSheet extends LinearLayout {

    private ViewGroup optionsContainer;
    private BottomSheetBehavior<TrackOptionsBottomSheet> behavior;
    private Context context;
    private OnOptionClickListener onOptionClickListener;
    private TextView titleView;
    /**
     * Defaults to 0, so the first option is checked until setSelectedOption is called; a value
     * outside the list checks no option.
     */
    private int selectedTrackIndex;

    public TrackOptionsBottomSheet(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TrackOptionsBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TrackOptionsBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public TrackOptionsBottomSheet(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.player_track_options_bottomsheet, this);
        if (RentevelApplication.isNightModeOn) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_very_light));
        }
        optionsContainer = (ViewGroup) findViewById(R.id.track_options_container);
        // setTitle depends on this lookup, so it must not be called before init() has run, which
        // every constructor ensures.
        titleView = findViewById(R.id.track_options_title);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    /**
     * Rebuilds from scratch each call. Example: options ["English", "German"] with selected index
     * 1 give English an indented plain button and German a button with a check icon.
     */
    public void setOptions(List<String> options) {
        optionsContainer.removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            optionsContainer.addView(createButtonView(i, options.get(i), i == selectedTrackIndex));
        }
    }

    /**
     * Same lazy setup as the track type sheet; from() throws unless the sheet's parent is a
     * CoordinatorLayout with a BottomSheetBehavior.
     */
    public BottomSheetBehavior getBehavior() {
        if (behavior == null) {
            behavior = BottomSheetBehavior.from(this);
            behavior.setPeekHeight(0); //Equal to hidden state, can still be expanded
        }
        return behavior;
    }

    /**
     * The index captured here is the option's position in the list given to setOptions, and is
     * what the listener receives.
     */
    private View createButtonView(int index, String name, boolean selected) {
        Button button = new Button(getContext(), null, 0, R.style.Rentevel_Widget_BottomSheet_Button);
        if (RentevelApplication.isNightModeOn) {
            button.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            button.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_very_light));
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }
        button.setText(name);
        // Removing the state list animator drops the style's press elevation animation so the
        // buttons lie flat on the sheet.
        button.setStateListAnimator(null);
        button.setClipToOutline(false);
        // Gap between the check icon and the text; unchecked buttons use the larger left padding
        // below instead so both texts start at a similar place.
        button.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_26));
        button.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        button.setOnClickListener((View view) -> {
            if (onOptionClickListener != null) {
                onOptionClickListener.onOptionClicked(index, view);
            }
        });
        if (selected) {
            // Built with intrinsic bounds below, so the icon needs no explicit setBounds call.
            Drawable d = DrawableCompat.wrap(ContextCompat.getDrawable(context,R.drawable.ic_check_24px));
            if (RentevelApplication.isNightModeOn) {
                DrawableCompat.setTint(d, ContextCompat.getColor(getContext(), R.color.white));
            } else {
                DrawableCompat.setTint(d, ContextCompat.getColor(getContext(), R.color.black));
            }
            button.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        } else {
            //Basically this is a dirty hack to align the text with the ones that are checked
            button.setPadding(getResources().getDimensionPixelSize(R.dimen.margin_60), button.getPaddingTop(),
                    button.getPaddingRight(), button.getPaddingBottom());
        }
        return button;
    }

    public void setOnOptionClickListener(OnOptionClickListener onTrackClickListener) {
        this.onOptionClickListener = onTrackClickListener;
    }

    /**
     * Only stores the index; the check mark moves only when setOptions rebuilds the buttons.
     */
    public void setSelectedOption(int selectedTrackIndex){
        this.selectedTrackIndex = selectedTrackIndex;
    }

    interface OnOptionClickListener {
        void onOptionClicked(int index, View button);
    }
}
