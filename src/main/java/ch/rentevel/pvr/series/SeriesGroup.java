/*
 * Holds one series group mapped from the API by Jackson, with range_begin and range_end mapped
 * onto the begin and end strings. getTimeRange turns those timestamps into a clock-time range for
 * the list row. It returns an empty string when either value is missing or cannot be parsed, and
 * logs the parse error.
 */
package ch.rentevel.pvr.series;

import ch.rentevel.stations.Station;
import ch.rentevel.utilities.logging.LogWrapper;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class SeriesGroup {
    public static final String TAG = "SeriesGroup";
    private long id;
    private String title;
    private String description;
    @JsonProperty("range_begin")
    private String begin;
    @JsonProperty("range_end")
    private String end;
    private Station station;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Station getStation() {
        return station;
    }

    public void setStation(Station station) {
        this.station = station;
    }

    public String getTimeRange() {

        if (begin == null || end == null) return "";

        // The input pattern expects a numeric offset such as +0100 after the seconds. The output
        // shows hours and minutes in the device's default time zone, so a begin of 20:15 and an
        // end of 21:00 local time give "20:15 - 21:00".
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        DateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());

        String beginTime;
        try {
            Date beginDate = formatter.parse(begin);
            beginTime = timeFormatter.format(beginDate);
        } catch (ParseException e) {
            LogWrapper.e(TAG, "getTimeRange throw ParseException: " + e.getLocalizedMessage());
            return "";
        }

        String endTime;
        try {
            Date endDate = formatter.parse(end);
            endTime = timeFormatter.format(endDate);
        } catch (ParseException e) {
            LogWrapper.e(TAG, "getTimeRange throw ParseException: " + e.getLocalizedMessage());
            return "";
        }

        return beginTime + " - " + endTime;
    }
}
