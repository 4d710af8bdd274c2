package ch.rentevel.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;

/**
 * Display helpers: pixel/dp conversion and colours of theme attributes.
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * At 320 dpi, 32 px are 16 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * The colour the theme gives the attribute (a colour value or a colour resource); 0 when the
     * theme does not define it.
     */
    @ColorInt
    public static int getColor(Resources.Theme theme, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        if (!theme.resolveAttribute(attr, value, true)) {
            return 0;
        }
        if (value.resourceId != 0 && value.type < TypedValue.TYPE_FIRST_COLOR_INT) {
            return theme.getResources().getColor(value.resourceId, theme);
        }
        return value.data;
    }
}
