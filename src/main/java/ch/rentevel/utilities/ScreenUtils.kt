package ch.rentevel.utilities

import android.content.Context
import android.content.res.Resources

object ScreenUtils {

    /**
     * density is a scale relative to the 160 dpi baseline, so a density of 1.5 gives 240.
     */
    @JvmStatic
    fun getScreenDensityInDpi(context: Context): Float {
        return context.resources.displayMetrics.density * 160
    }

    @JvmStatic
    fun getScreenDensity(context: Context): Float {
        return context.resources.displayMetrics.density
    }

    /**
     * Reads the system resources, so the window size does not matter. For example, 1080x1920 px at
     * 480 dpi gives 2.25 and 4.0 inches, and a diagonal of about 4.59.
     */
    @JvmStatic
    fun getScreenSizeInInches(): Double {
        val metrics = Resources.getSystem().displayMetrics
        val densityDpi = metrics.densityDpi.toDouble()
        val width = metrics.widthPixels / densityDpi
        val height = metrics.heightPixels / densityDpi
        return Math.sqrt(width * width + height * height)
    }

    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }
}
