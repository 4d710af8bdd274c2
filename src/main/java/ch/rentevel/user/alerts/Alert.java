/*
 * Holds one alert as mapped from JSON by Jackson: id, type, a timestamp string and a nested data
 * object with the displayed text. The view helpers compare the type string against these constants
 * to choose colour, icon and label.
 */
package ch.rentevel.user.alerts;

import ch.rentevel.utilities.logging.LogWrapper;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Alert {

    @JsonProperty("id")
    String id;
    @JsonProperty("date")
    String date;
    @JsonProperty("type")
    String type;
    @JsonProperty("data")
    UserAlertsClient.AlertData data;

    public static final String TYPE_INFO = "info";
    public static final String TYPE_WARNING = "warning";
    public static final String TYPE_ALERT = "alert";
    public static final String TYPE_TIP = "tip";
    public static final String TYPE_MARKETING = "marketing";
    public static final String TYPE_SALES = "sales";
    public static final String TYPE_ONBOARDING = "onboarding";

    /**
     * Parses the stored string on each call with a pattern expecting a numeric zone offset such as
     * +0100. An unparseable string is logged and replaced by the current time, so a bad value
     * shows as now rather than failing the row.
     */
    public Date getDate() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        Date d;
        try {
            d = format.parse(date);
        } catch (ParseException e) {
            LogWrapper.e("Alert", "ParseException", e);
            d = new Date();
        }
        return d;
    }

    public String getId() {
        return id;
    }

    public UserAlertsClient.AlertData getData() {
        return data;
    }

    public String getType() {
        return type;
    }
}
