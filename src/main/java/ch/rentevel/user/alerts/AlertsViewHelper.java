/*
 * Static lookups that map an alert's type string to display resources (a colour, an icon and a
 * localized label), plus the date format used in alert rows.
 */
package ch.rentevel.user.alerts;

import android.content.Context;

import ch.rentevel.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AlertsViewHelper {

    private static final String DATE_FORMAT = "yyyy.MM.dd";

    /**
     * alert, warning and onboarding have their own colours; every other type, including unknown
     * ones, uses the brand blue. A null type throws NullPointerException from the String switch.
     */
    public static int getColor(Alert alert) {
        String type = alert.getType();

        switch (type) {
            case Alert.TYPE_ALERT:
                return R.color.alert_red;
            case Alert.TYPE_WARNING:
                return R.color.alert_yellow;
            case Alert.TYPE_ONBOARDING:
                return R.color.green;
            default:
                return R.color.blue_brand;
        }
    }

    public static DateFormat getDateFormat() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
    }

    /**
     * Unrecognised types fall back to the info icon, so new types still render with an icon.
     */
    public static int getIcon(Alert alert) {
        String type = alert.getType();

        switch (type) {
            case Alert.TYPE_ALERT:
                return R.drawable.alert_icon_bell_red;
            case Alert.TYPE_WARNING:
                return R.drawable.alert_icon_wrench;
            case Alert.TYPE_TIP:
            case Alert.TYPE_MARKETING:
                return R.drawable.alert_icon_tip;
            case Alert.TYPE_INFO:
                // falling through the cases
            case Alert.TYPE_SALES:
                return R.drawable.alert_icon_info;
            case Alert.TYPE_ONBOARDING:
                return R.drawable.alert_icon_android;
            default:
                return R.drawable.alert_icon_info;
        }
    }

    /**
     * Looks up a string resource named alert_type_ plus the type, so tip resolves to
     * alert_type_tip. getIdentifier returns 0 when no such resource exists, and the raw type is
     * shown instead.
     */
    public static String translate(String type, Context context) {
        int stringId = context.getResources().getIdentifier("alert_type_" + type, "string", context.getPackageName());
        return stringId == 0 ? type : context.getString(stringId);
    }

}
