/*
 * Converts between millisecond durations and clock-style strings: one method renders milliseconds
 * as mm:ss or hh:mm:ss, and the other parses a strict hh:mm:ss string back into milliseconds.
 */
package ch.rentevel.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormattingUtil {

    /**
     * Truncates to whole seconds; for example 3,725,000 ms gives 62 minutes, split into 1 hour 2
     * minutes 5 seconds, so "01:02:05", while 65,000 ms gives "01:05" with no hour part.
     */
    public static String formatVideoTimeMils(long time) {
        long allSeconds = time / 1000;
        long allMins = allSeconds / 60;
        long secs = allSeconds % 60;

        long hours = 0;
        long mins = allMins;
        if (allMins >= 60) {
            hours = allMins / 60;
            mins = allMins % 60;
        }

        String secWithZero = "" + secs;
        String minWithZero = "" + mins;
        String hoursWithZero = "" + hours;

        if (secs < 10) {
            secWithZero = "0" + secs;
        }
        if (mins < 10) {
            minWithZero = "0" + mins;
        }
        if (hours < 10 && hours != 0) {
            hoursWithZero = "0" + hours;
        }
        String returnValue = "" + (hours == 0 ? "" : (hoursWithZero + ":"))
                + minWithZero + ":" + secWithZero;

        return returnValue;
    }

    public static long formatTimeStringToSeconds(String timeString) {
        long value = -1;
        // Needs exactly two digits per field, so "1:02:03" yields -1, while "01:02:03" yields
        // 3,723,000 milliseconds.
        Pattern p = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2})");
        Matcher m = p.matcher(timeString);
        if (m.matches()) {
            long hours = Long.parseLong(m.group(1));
            long minutes = Long.parseLong(m.group(2));
            long seconds = Long.parseLong(m.group(3));

            value = hours * 60 * 60 * 1000 + minutes * 60 * 1000 + seconds * 1000;
        }

        return value;
    }
}
