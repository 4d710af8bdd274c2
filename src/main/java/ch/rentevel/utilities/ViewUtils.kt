/*
 * Converts between dp and pixels using the system-wide display metrics rather than those of an
 * activity.
 */
package ch.rentevel.utilities

import android.content.res.Resources
import android.util.DisplayMetrics

object ViewUtils {

    @JvmStatic
    fun dpToPx(dp: Float): Int {
        val metrics = Resources.getSystem().displayMetrics

        val px = dp * (metrics.density)
        // Rounds to the nearest pixel; at density 2.0, 10.5dp gives 21px.
        return Math.round(px)
    }

    @JvmStatic
    fun pxToDp(px: Float): Float {
        return px / (Resources.getSystem().displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())
    }
}
