/*
 * Static helpers for day arithmetic, date-to-string conversion and day-relative labels. Most of
 * them format with SimpleDateFormat in the default locale and time zone, so two dates count as the
 * same day when their calendar dates on the device match. millisToFormatedTime instead formats in
 * UTC with a German locale.
 */
package ch.rentevel.util;

import android.content.Context;

import ch.rentevel.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    private static final String TAG = "DateUtil";

    public static Date decrementDay(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar rolls the month and year as needed, so 1 March minus one day gives the last day
        // of February, and the time of day is kept.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        return calendar.getTime();
    }

    public static Date incrementDay(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTime();
    }

    public static String[] getDatesAsStrings(List<Date> dates, Context context) {
        String [] stringDates = new String[dates.size()];
        for(int i = 0; i <dates.size(); i++) {
            stringDates[i] = getFormatedDateForEpg(dates.get(i), context);
        }
        return stringDates;
    }

    @Deprecated
    public static String getFormatedDateForEpg(final Date date, Context context){
        // Yesterday, today and tomorrow come from one Calendar stepped -1 and then +2 days from
        // now. Their time of day does not matter because only dates are compared.
        Calendar calendar1 = Calendar.getInstance();
        Date today = calendar1.getTime();
        calendar1.add(Calendar.DAY_OF_YEAR, -1);
        Date yesterday = calendar1.getTime();
        calendar1.add(Calendar.DAY_OF_YEAR, 2);
        Date tomorrow = calendar1.getTime();

        String formatedDate = new SimpleDateFormat("EEEE dd.MM", Locale.getDefault()).format(date);

        // Dates outside these three days keep the weekday text, while matches use a localized
        // string filled with " dd.MM", leading space included.
        if(compareDaysInDates(date, yesterday)){
            formatedDate = context.getString(R.string.datepicker_format_yesterday, dateToString(date, " dd.MM"));
        } else if(compareDaysInDates(date, today)){
            formatedDate = context.getString(R.string.datepicker_format_today, dateToString(date, " dd.MM"));
        } else if(compareDaysInDates(date, tomorrow)){
            formatedDate = context.getString(R.string.datepicker_format_tomorrow, dateToString(date, " dd.MM"));
        }
        return formatedDate;
    }

    /**
     * Compares the "yyyy-MM-dd" output of the dates in the default time zone.
     */
    public static boolean compareDaysInDates(Date date1, Date date2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return simpleDateFormat.format(date1).equals(simpleDateFormat.format(date2));
    }

    public static boolean isNowAfterMidnight(Calendar calendar){
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Covers 00:00 through 06:59, so 06:59 gives true and 07:00 gives false.
        return hour >= 0 && hour < 7;
    }

    public static boolean isDateInTheFuture(Date date) {
        Date currentDate = new Date();
        return date.getTime() > currentDate.getTime();
    }

    public static Date stringToDate(final String dateAsString, final String format) {
        SimpleDateFormat originalFormat = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return originalFormat.parse(dateAsString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String dateToString(final Date date, final String format){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    public static Date combineDateAndTime(Date dateNow, Date timeNow) {
        // Takes the date from the first argument and the hour and minute from the second, so 2 May
        // 10:00 and 1 Jan 18:45 give 2 May 18:45, with seconds dropped.
        String datePart = dateToString(dateNow, "yyyy-MM-dd");
        String timePart = dateToString(timeNow, "HH:mm");
        String resultString = datePart + "T" + timePart;
        return stringToDate(resultString, "yyyy-MM-dd'T'HH:mm");
    }

    public static boolean isTodayDate(Date date){
        Date now = Calendar.getInstance().getTime();
        return DateUtil.compareDaysInDates(date, now);
    }

    public static String getDatePart(Date date){
        return DateUtil.dateToString(date, "yyyy-MM-dd");
    }

    public static String getTimePart(Date date){
        return DateUtil.dateToString(date, "HH:mm");
    }

    public static long dateDifference(Date dateToIncrement, Date dateToDecrement){
        // Counts whole days, truncated toward zero, so 36 hours gives 1 and minus 36 hours gives
        // -1; the result is negative when the first date is earlier.
        return (((dateToIncrement.getTime() - dateToDecrement.getTime()) / 1000) / 60) / 60 / 24;
    }

    public static String incrementFor59Minutes(String time) {
        // Expects hour and minute digits around a colon, so 10:30 gives 11:29, 23:15 gives 00:14
        // and 10:00 gives 10:59. Input without a colon or with non-numeric parts throws.
        String[] timeParts = time.split(":");
        int hours = Integer.parseInt(timeParts[0]);
        int minutes = Integer.parseInt(timeParts[1]);

        int newMinutes = minutes + 59;
        if (newMinutes >= 60) {
            // rolls over into the next hour: +59 minutes equals +1 hour -1 minute
            newMinutes = minutes - 1;
            hours = hours == 23 ? 0 : hours + 1;
        }
        String hoursString   = hours < 10 ? "0" + hours : String.valueOf(hours);
        String minutesString = newMinutes < 10 ? "0" + newMinutes : String.valueOf(newMinutes);
        return hoursString + ":" + minutesString;
    }

    public static long elapsedMinutesFromUntil(Date from, Date until) {
        // The order of the arguments does not matter, and partial minutes are dropped, so 90
        // seconds gives 1.
        return Math.abs(until.getTime() - from.getTime()) / (60 * 1000);
    }

    public static String millisToFormatedTime(long millis, String format) {
        Date date = new Date(millis);
        Locale locale = new Locale("de", "DE");
        DateFormat formatter = new SimpleDateFormat(format, locale);
        // In UTC no offset is added, so 5400000 with "HH:mm" gives "01:30".
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }

    public static boolean isYesterday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        return compareDaysInDates(date, calendar.getTime());
    }
}
