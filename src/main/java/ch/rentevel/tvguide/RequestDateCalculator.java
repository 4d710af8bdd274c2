package ch.rentevel.tvguide;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Calculates the begin date and end date of a query from the date and time
 * selected by the user.
 */
class RequestDateCalculator {
    /**
     * Reference "now" for every today and after-midnight check; it is read from the constructor
     * argument, never from the system clock.
     */
    private Calendar currentCalendar;
    private Calendar newCalendar;

    RequestDateCalculator(Calendar currentDateTime) {
        currentCalendar = currentDateTime;
    }

    /**
     * If the selected date is TODAY and the current time is after midnight (00:00 to 06:59), one day is
     * subtracted when the selected time is not after midnight. If the selected date is TODAY and the current
     * time is not after midnight, one day is added when the selected time is after midnight.
     * <p>
     * If the selected date is not TODAY, one day is added when the selected time is after midnight.
     * Here, after midnight refers to the hours 00 to 06 of the selected time.
     *
     * @param selectedDate the date selected by the user as yyyy-MM-dd
     * @param selectedTime the time selected by the user as HH:mm
     * @return the calculated begin date as yyyy-MM-dd.
     */
    String calculateBeginDate(String selectedDate, String selectedTime) {
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // The calendar is created before parsing, so if selectedDate fails to parse it keeps
            // the system's current instant and the result falls back to that day.
            newCalendar = Calendar.getInstance();
            newCalendar.setTime(simpleDateFormat.parse(selectedDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only the hour counts; "06:59" gives 6 and is still after midnight, while "07:00" is not.
        int hour = Integer.parseInt(selectedTime.split(":")[0]);

        // Example: selected date is today, now is 01:30 and 22:00 is picked, so the begin date is
        // the day before. If it is 22:00 now and 02:00 is picked, the begin date is the day after.
        if (isTodayDate(selectedDate)) {
            if (isCurrentTimeAfterMidnight()) {
                if (!selectedTimeIsAfterMidnight(hour)) {
                    newCalendar.add(Calendar.DATE, -1);
                }
            } else {
                if (selectedTimeIsAfterMidnight(hour)) {
                    newCalendar.add(Calendar.DATE, 1);
                }
            }
        } else {
            if (selectedTimeIsAfterMidnight(hour)) {
                newCalendar.add(Calendar.DATE, 1);
            }
        }
        return simpleDateFormat.format(newCalendar.getTime());
    }

    /**
     * A method that calculates the end date of a request from a user interaction.
     *
     * @param selectedDate the currently selected date.
     * @param selectedTime the currently selected start time; one hour is added to it.
     * @return the calculated end date as a String.
     */
    public String calculateEndDate(String selectedDate, String selectedTime) {
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            newCalendar = Calendar.getInstance();
            newCalendar.setTime(simpleDateFormat.parse(selectedDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //Take the first part of the split. Eg, 23:00 = 23
        String endTimeInHours = selectedTime.split(":")[0];
        //Convert from String to int
        int hour = Integer.parseInt(endTimeInHours) + 1;
        //In case hour becomes 24, we replace 24 with 0
        hour = (hour == 24) ? 0 : hour;

        // Because 23:xx becomes hour 0, which counts as after midnight, a 23:xx start on a day
        // other than today moves the end date to the next day.
        if (isTodayDate(selectedDate)) {
            if (isCurrentTimeAfterMidnight()) {
                if (!selectedTimeIsAfterMidnight(hour)) {
                    newCalendar.add(Calendar.DATE, -1);
                }
            } else {
                if (selectedTimeIsAfterMidnight(hour)) {
                    newCalendar.add(Calendar.DATE, 1);
                }
            }
        } else {
            if (selectedTimeIsAfterMidnight(hour)) {
                newCalendar.add(Calendar.DATE, 1);
            }
        }
        return simpleDateFormat.format(newCalendar.getTime());
    }

    private boolean isTodayDate(String inputDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date currentDate = currentCalendar.getTime();
        String currentDateString = simpleDateFormat.format(currentDate);
        return currentDateString.equals(inputDate);
    }

    /**
     * Hours 0 to 6 inclusive; 07:00 is already daytime.
     */
    boolean isCurrentTimeAfterMidnight() {
        int hour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        return hour >= 0 && hour < 7;
    }

    /**
     * Same 0 to 6 range as isCurrentTimeAfterMidnight, so both checks split the day at 07:00.
     */
    private boolean selectedTimeIsAfterMidnight(int hour) {
        return hour >= 0 && hour <= 6;
    }
}
