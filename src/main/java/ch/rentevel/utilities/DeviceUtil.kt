/*
 * Collects device, OS, screen and app details into a multi-line text report, reads the Android
 * secure ID, and decides whether the device counts as a tablet. getDeviceData takes screen values
 * from ScreenUtils and version values from AppUtils, then joins them with labels. isTablet first
 * applies the deprecated inch-size test and only then checks the configured screen layout size, so
 * both tests must pass.
 */
package ch.rentevel.utilities

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings

object DeviceUtil {

    @JvmStatic
    val deviceCPUArchitecture: String?
        get() = System.getProperty("os.arch")

    @JvmStatic
    fun getDeviceData(context: Context): String {
        val androidVersion = Build.VERSION.RELEASE
        val osVersion = System.getProperty("os.version")
        val androidSDK = Build.VERSION.SDK_INT
        val deviceManufacturer = Build.MANUFACTURER
        val deviceModel = Build.MODEL
        val screenDensityDpi = ScreenUtils.getScreenDensityInDpi(context)
        val screenDensityPixels = ScreenUtils.getScreenDensity(context)
        val screenSizeInInches = ScreenUtils.getScreenSizeInInches()
        val screenHeight = ScreenUtils.getScreenHeight(context)
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val appVersion = AppUtils.getAppVersionName(context)
        val appBuildVersion = AppUtils.getAppBuildVersion(context)
        val cpuArchitecture = deviceCPUArchitecture

        return ("Application version: " + appVersion
                + " (" + appBuildVersion + ")"
                + "\nAndroid Version=" + androidVersion
                + "(" + androidSDK + ")"
                + "\nOS=" + osVersion
                + "\nDevice:" + deviceManufacturer + " " + deviceModel
                + "\nScreen size: " + screenSizeInInches
                + "\nScreen dencity: " + screenDensityDpi + " (" + screenDensityPixels + ")"
                + "\nScreen width: " + screenWidth
                + "\nScreen height: " + screenHeight
                + "\nCPU: " + cpuArchitecture)
    }

    @JvmStatic
    fun getDeviceId(context: Context): String {
        // Returns the ANDROID_ID secure setting as reported by the content resolver.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    @JvmStatic
    @Deprecated("this method doens't give expected results - please use isTablet(Context context) method")
    fun isTabletDevice(): Boolean {
        val screenSizeInInches = ScreenUtils.getScreenSizeInInches()
        // The comparison is strict, so a screen of exactly 7 inches is not counted as a tablet.
        return screenSizeInInches > 7 //not exactly correct definition
    }

    @JvmStatic
    fun isTablet(context: Context): Boolean {
        if (isTabletDevice()) {

            // Masking keeps only the size bits of screenLayout, so LARGE and XLARGE pass while
            // SMALL and NORMAL fail.
            val screenLayout = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }
        return false
    }
}
