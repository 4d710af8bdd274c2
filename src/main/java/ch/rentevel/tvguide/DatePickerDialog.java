/*
 * Shows a single-choice list of 22 consecutive days in a dialog and reports the picked day to a
 * listener. onCreateDialog builds the day list first, turns it into display strings for the
 * adapter, and looks up which row to pre-check from the date given to setSelectedDate. The same
 * days list is indexed again when a row is tapped, so a row's position maps directly to the Date
 * handed to the listener. The click handler calls the listener without a null check, so
 * setListener must be called before the user can tap a row. DateItem is a checkable row that
 * changes color and weight with its checked state.
 */
package ch.rentevel.tvguide;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.fragment.app.DialogFragment;

import ch.rentevel.R;
import ch.rentevel.RentevelApplication;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerDialog extends DialogFragment {

    /**
     * Number of rows in the list. The start is set 7 days back, so index 7 is the reference day
     * and index 21 is 14 days after it.
     */
    private static final int NUMBER_OF_DAYS = 22;

    /**
     * How many days before the reference day the list begins. It is also the row pre-checked when
     * no listed day matches, which is the reference day's row.
     */
    private static final int OFFSET_OF_DAYS = 7;

    private Date selectedDate;

    private List<Date> days;

    private DatePickerDialogListener listener;

    AnalyticsTracker analyticsTracker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires the application object to be a RentevelApplication.
        analyticsTracker = ((RentevelApplication) getActivity().getApplicationContext()).getApplicationComponent().getAnalyticsTracker();
        // days must exist before getIndexOfSelectedDate reads it below and before any click
        // indexes into it.
        days = generateListOfDays();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                R.layout.date_picker_dialog_list_item,
                DateUtil.getDatesAsStrings(days, getContext()));
        TextView dialogTitle = new TextView(getActivity());
        dialogTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialogTitle.setTextSize(18);
        dialogTitle.setTypeface(null, Typeface.BOLD);
        dialogTitle.setText(R.string.datepicker_title);
        dialogTitle.setPadding(5, 30, 30, 30);
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        // which is the tapped row's position in days. Each tap records an analytics event and
        // notifies the listener.
        dialogBuilder.setCustomTitle(dialogTitle).setSingleChoiceItems(adapter, getIndexOfSelectedDate(selectedDate), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                trackDateSelection(which);
                listener.onDateSelected(days.get(which));
            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        final AlertDialog dialog = dialogBuilder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                // getButton is only usable once the dialog has been shown, so the cancel text
                // color is set in the show listener and not on the builder.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#1CBAE8"));
            }
        });
        return dialog;
    }

    /**
     * Sends one analytics event with today's day of month as the label and the selected day of
     * month as the value. For example, picking the 3rd on the 28th sends "28" and 3. The day of
     * month for today is read before setTime overwrites the calendar, so these two steps cannot be
     * swapped.
     */
    private void trackDateSelection(int which) {
        Calendar currentDate = Calendar.getInstance();
        String currentDay = String.valueOf(currentDate.get(Calendar.DAY_OF_MONTH));
        currentDate.setTime(days.get(which));
        int selectedDay = currentDate.get(Calendar.DAY_OF_MONTH);
        analyticsTracker.trackEvent(getString(R.string.ga_date_picker_category), getString(R.string.ga_date_picker_select_date_action), currentDay, selectedDay);
    }

    /**
     * Builds 22 dates starting 7 days before now, moved back one more day when
     * DateUtil.isNowAfterMidnight is true for that calendar. Each Date keeps the current time of
     * day. Without the extra shift, on the 15th the list runs from the 8th to the 29th.
     */
    private List<Date> generateListOfDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -OFFSET_OF_DAYS);

        if (DateUtil.isNowAfterMidnight(calendar)) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        List<Date> dates = new ArrayList<>();
        for (int i = 0; i < NUMBER_OF_DAYS; i++) {
            dates.add(calendar.getTime());

            // Calendar.add rolls over month and year boundaries, so the list continues across
            // month ends.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return dates;
    }

    /**
     * Linear search for the first listed day that DateUtil.compareDaysInDates matches. When none
     * matches, such as a date outside the 22-day window, it falls back to index 7.
     */
    private int getIndexOfSelectedDate(Date selectedDate) {
        for (int i = 0; i < days.size(); i++) {
            if (DateUtil.compareDaysInDates(selectedDate, days.get(i))) {
                return i;
            }
        }
        return OFFSET_OF_DAYS;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setListener(DatePickerDialogListener listener) {
        this.listener = listener;
    }

    interface DatePickerDialogListener {
        void onDateSelected(Date date);
    }

    /**
     * Checkable list row that reads a default and a selected color from the DateDialogItem
     * attributes. A missing attribute yields color 0. When checked the row uses the selected color
     * in bold, otherwise the default color with normal weight.
     */
    public static class DateItem extends AppCompatCheckedTextView {
        private int defaultColor, selectedColor;

        public DateItem(Context context, AttributeSet attrs) {
            super(context, attrs, R.attr.checkedTextViewStyle);

            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    ch.rentevel.R.styleable.DateDialogItem,
                    0, 0);

            try {
                defaultColor = a.getColor(ch.rentevel.R.styleable.DateDialogItem_dateDefaultColor, 0);
                selectedColor = a.getColor(ch.rentevel.R.styleable.DateDialogItem_dateSelectedColor, 0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // recycle runs in finally, so the TypedArray is released even if reading a color
                // throws.
                a.recycle();
            }
        }

        @Override
        public void setChecked(boolean t) {
            // The checked state is updated by the superclass first, then the text style is made to
            // follow it.
            super.setChecked(t);
            if (t) {
                this.setTextColor(selectedColor);
                this.setTypeface(null, Typeface.BOLD);
            } else {
                this.setTextColor(defaultColor);
                this.setTypeface(null, Typeface.NORMAL);
            }
        }
    }
}
