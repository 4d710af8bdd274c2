/*
 * Fragment around a horizontal time wheel. It copies an initial time and a selected time from its
 * arguments, builds the wheel in onCreateView, and reapplies the init time, the fixed prime time
 * of 20:00 and the selection in onResume. Wheel selections are stored in lastSelectedTime and sent
 * to the OnTimeSelected listener as a Date parsed with HH:mm. Flag taps go to the analytics
 * tracker and jump-button presses go to OnJumpButtonPressed. The public redraw and set methods use
 * wheelView directly, so onCreateView must have run before they are called.
 */
package ch.rentevel.tvguide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.util.DateUtil;

import com.crashlytics.android.Crashlytics;
import com.tellavan.hortimewheel.WheelView;
import com.tellavan.hortimewheel.time_wheel_items.WheelItem;

import java.util.Date;

public class TimePickerWheel extends Fragment {

    public static final String EXTRAS_INIT_TIME = "EXTRAS_INIT_TIME";
    public static final String EXTRAS_SELECTED_TIME = "EXTRAS_SELECTED_TIME";

    public static final String PRIME_TIME = "20:00";

    private WheelView wheelView;
    private View view;

    private String lastSelectedTime;
    private String initTime;
    private OnTimeSelected onSelectedTimeListener;
    /**
     * While true, the next wheel selection is not forwarded to the listener; the selection handler
     * clears it afterwards unless the item text was empty.
     */
    private boolean rotated = false;
    /**
     * Decides whether onResume puts the init time back on the wheel. redraw turns it off so that a
     * removed init time stays removed after a resume.
     */
    private boolean enableInitTime = true;
    private AnalyticsTracker tracker;
    /**
     * Read only in onCreateView, so showJumpItems must be called before the view is created to
     * have any effect.
     */
    private boolean showJumpItems;
    private OnJumpButtonPressed onJumpButtonPressed;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The arguments are only checked for presence in onCreateView; here they are just copied
        // into fields.
        initTime = getArguments().getString(EXTRAS_INIT_TIME);
        lastSelectedTime = getArguments().getString(EXTRAS_SELECTED_TIME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Both time arguments are required; without them the fragment fails at once instead of
        // building a wheel with no times.
        if (missingMandatoryArguments()) {
            throw new IllegalArgumentException("You MUST provide INIT_TIME and SELECTED_TIME via arguments!!!");
        }
        view = inflater.inflate(R.layout.epg_timepicker_fragment, container, false);
        tracker = new AnalyticsTracker(getActivity().getApplicationContext());

        wheelView = view.findViewById(R.id.wheel);
        if (RentevelApplication.isNightModeOn()) {
            wheelView.setBackgroundColor((ContextCompat.getColor(getContext(), R.color.black)));
        } else {
            wheelView.setBackgroundColor((ContextCompat.getColor(getContext(), R.color.gray_very_light)));
        }
        wheelView.setOnWheelViewItemSelected(new WheelView.OnWheelViewItemSelected() {
            @Override
            public void onItemSelected(int index, WheelItem item) {
                if (onSelectedTimeListener != null && !rotated) {
                    // An item with empty text is reported to Crashlytics along with its value,
                    // then dropped without notifying the listener or resetting rotated.
                    if (!item.getText().isEmpty()) {
                        lastSelectedTime = item.getText();
                        onSelectedTimeListener.selectedTime(DateUtil.stringToDate(lastSelectedTime, "HH:mm"));
                    } else {
                        Crashlytics.setString("wheelItem value", item.getText());
                        Crashlytics.logException(new BadWheelItemValueException());
                        return;
                    }
                }

                rotated = false;

            }
        });

        // Flag taps only record an analytics event under the EPG category, labelled by which flag
        // (live or prime) and which side was tapped.
        wheelView.setOnFlagsTapListener(new WheelView.OnFlagsTapListener() {
            @Override
            public void leftLiveTap() {
                tracker.trackEvent(R.string.ga_epg_category, R.string.ga_epg_action_wheel_flag_tap,
                        R.string.ga_epg_label_wheel_flag_live_left);
            }

            @Override
            public void rightLiveTap() {
                tracker.trackEvent(R.string.ga_epg_category, R.string.ga_epg_action_wheel_flag_tap,
                        R.string.ga_epg_label_wheel_flag_live_right);
            }

            @Override
            public void leftPrimeTap() {
                tracker.trackEvent(R.string.ga_epg_category, R.string.ga_epg_action_wheel_flag_tap,
                        R.string.ga_epg_label_wheel_flag_prime_left);
            }

            @Override
            public void rightPrimeTap() {
                tracker.trackEvent(R.string.ga_epg_category, R.string.ga_epg_action_wheel_flag_tap,
                        R.string.ga_epg_label_wheel_flag_prime_right);
            }
        });

        wheelView.setOnJumpButtonPressedListener(
                new WheelView.OnJumpButtonPressedListener() {
                    @Override
                    public void presedLeftJumpButton() {
                        onJumpButtonPressed.pressedLeftJumpButton();
                    }

                    @Override
                    public void presedRightJumpButton() {
                        onJumpButtonPressed.pressedRightJumpButton();
                    }
                }
        );

        wheelView.setShowJumpItems(showJumpItems);

        return view;
    }

    private boolean missingMandatoryArguments() {
        return getArguments() == null ||
                getArguments().getString(EXTRAS_INIT_TIME) == null ||
                getArguments().getString(EXTRAS_SELECTED_TIME) == null;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (enableInitTime) {
            wheelView.setInitTime(initTime);
        }
        wheelView.setPrimeTime(PRIME_TIME);
        // The scroll view is rebuilt after the init and prime times are set and before selectTime,
        // the same order every redraw method follows.
        wheelView.initHorizontalScrollView();
        wheelView.selectTime(lastSelectedTime);

    }

    /**
     * Re-enables the init time, stores both times and rebuilds the wheel with the new selection,
     * also refreshing the arrow buttons.
     */
    public void setInitTime(String initTime, String selectedTime) {

        enableInitTime = true;

        lastSelectedTime = selectedTime;
        this.initTime = initTime;

        wheelView.setInitTime(initTime);
        wheelView.initHorizontalScrollView();
        wheelView.selectTime(lastSelectedTime);
        wheelView.refreshArrowButtons();
    }

    /**
     * Removes the <strong>initTime</strong> and the primeTime from the wheel and recreates the wheel with
     * the full hour of the last selected time selected.
     */
    public void redraw() {

        enableInitTime = false;

        wheelView.removeInitTime();
        wheelView.removePrimeTime();
        wheelView.initHorizontalScrollView();
        // Snaps the selection to the full hour: for example, a last selected time of 21:35 selects
        // 21:00.
        String selectedHour = lastSelectedTime.split(":")[0];
        wheelView.selectTime(selectedHour + ":00");
        wheelView.refreshArrowButtons();
    }

    /**
     * Works like redraw, but restores the given init time and the prime time instead of removing
     * them, and keeps the init time for later resumes.
     */
    public void redrawWithInitTime(String _initTime) {
        enableInitTime = true;
        initTime = _initTime;
        wheelView.setInitTime(_initTime);
        wheelView.setPrimeTime(PRIME_TIME);
        wheelView.initHorizontalScrollView();
        String selectedHour = lastSelectedTime.split(":")[0];
        wheelView.selectTime(selectedHour + ":00");
        wheelView.refreshArrowButtons();
    }

    public void showJumpItems(boolean showJumpItems) {
        this.showJumpItems = showJumpItems;
    }

    public void setOnSelectedTimeListener(OnTimeSelected onSelectedTimeListener) {
        this.onSelectedTimeListener = onSelectedTimeListener;
    }

    public void setOnJumpButtonPressed(OnJumpButtonPressed onJumpButtonPressed) {
        this.onJumpButtonPressed = onJumpButtonPressed;
    }

    /**
     * Selects the given time as it is, without rebuilding the wheel or refreshing the arrow
     * buttons.
     */
    public void setTime(String time) {
        lastSelectedTime = time;
        wheelView.selectTime(lastSelectedTime);
    }

    interface OnTimeSelected {
        void selectedTime(Date selectedTime);
    }

    interface OnJumpButtonPressed {
        void pressedLeftJumpButton();

        void pressedRightJumpButton();
    }

    public void hidePrevJumpButton(boolean value) {
        wheelView.togglePrevJumpButton(value);
    }

    public void hideNextJumpButton(boolean value) {
        wheelView.toggleNextJumpButton(value);
    }

    /**
     * Carries the message logged to Crashlytics when a wheel item has empty text.
     */
    private class BadWheelItemValueException extends Exception {
        BadWheelItemValueException() {
            super("WheelItem returns bad value!");
        }
    }
}
