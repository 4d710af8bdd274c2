/*
 * Gathers device facts for layout choices and diagnostics. Screen pixels come from the activity's
 * default display, density from the activity's resources, and the physical diagonal from
 * system-wide display metrics. The diagonal drives the tablet check and the device-type label, and
 * getDeviceData joins most of the values into one multi-line report. The Play Services check logs
 * the installed package version, then asks GoogleApiAvailability for a status and may show a
 * resolution dialog on the given activity.
 */
package ch.rentevel.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import ch.rentevel.logging.LogWrapper;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class DeviceUtil {
    /**
     * Diagonal in inches above which a device counts as a tablet; the comparison is strict, so
     * exactly 6.0 inches is still a smartphone.
     */
    private static final int TABLET_SCREEN_SIZE_TRASHOLD = 6;

    public static int getScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width;
        // Above API 11 the size is read into a Point via getSize; older releases fall back to the
        // deprecated getWidth.
        if (Build.VERSION.SDK_INT > 11) {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        } else {
            width = display.getWidth();
        }
        return width;
    }

    public static int getScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int height;
        if (Build.VERSION.SDK_INT > 11) {
            Point size = new Point();
            display.getSize(size);
            height = size.y;
        } else {
            height = display.getHeight();
        }
        return height;
    }

    public static float getScreenDensity(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.density;
    }

    public static float getScreenDensityInDpi(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Scales the density factor by the 160 dpi baseline, so a factor of 3.0 yields 480.
        return metrics.density * 160;
    }

    public static String getDeviceCPUArchitecture() {
        return System.getProperty("os.arch");
    }

    /**
     * Uses system resources instead of an activity, so it needs no context. Each side in pixels is
     * divided by densityDpi and the two are combined with Pythagoras: 1080x1920 at 480 dpi gives
     * 2.25 and 4.0 inches and a diagonal of about 4.59.
     */
    public static double getScreenSizeInInches() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        double densityDpi = dm.densityDpi;
        return Math.sqrt(Math.pow(widthPixels / densityDpi, 2) + Math.pow(heightPixels / densityDpi, 2));
    }

    public static boolean isTabletDevice() {
        return getScreenSizeInInches() > TABLET_SCREEN_SIZE_TRASHOLD;
    }

    public static String getDeviceType() {
        return isTabletDevice() ? "tablet" : "smartphone";
    }

    /**
     * Builds a human-readable report, with the version line taken from AppUtil; screen width and
     * height are queried from the activity again while the string is assembled.
     */
    public static String getDeviceData(Activity activity) {

        final String androidVersion = Build.VERSION.RELEASE;
        final String osVersion = System.getProperty("os.version");
        final int apiVersion = Build.VERSION.SDK_INT;
        final String deviceName = Build.MANUFACTURER;
        final String deviceModel = Build.MODEL;
        final float screenDensity = getScreenDensityInDpi(activity);
        final float screenDensitySize = getScreenDensity(activity);
        final double screenSize = getScreenSizeInInches();
        final String deviceCPUArchitecture = getDeviceCPUArchitecture();

        return "Application version: " + AppUtil.getAppVersionName(activity) + " (" + AppUtil.getAppBuildVersion(activity) + ")"
                + "\nAndroid Version=" + androidVersion
                + "(" + String.valueOf(apiVersion) + ")"
                + "\nOS=" + osVersion + "\nDevice:" + deviceName + " " + deviceModel
                + "\nScreen size: " + screenSize
                + "\nScreen dencity: " + String.valueOf(screenDensity)
                + " (" + String.valueOf(screenDensitySize) + ")"
                + "\nScreen width: " + String.valueOf(getScreenWidth(activity))
                + "\nScreen height: " + String.valueOf(getScreenHeight(activity))
                + "\nCPU: " + deviceCPUArchitecture;
    }

    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        try {
            // Each log line looks up the package info again; if the Play Services package is
            // missing, the first lookup throws and the rest of this block is skipped.
            LogWrapper.d("BaseActivity", "PlayServicesVersion=" + activity.getPackageManager()
                    .getPackageInfo("com.google.android.gms", 0).versionName);
            LogWrapper.d("BaseActivity", "PlayServicesCode=" + activity.getPackageManager()
                    .getPackageInfo("com.google.android.gms", 0).versionCode);

            Crashlytics.log("PlayServicesVersion=" + activity.getPackageManager()
                    .getPackageInfo("com.google.android.gms", 0).versionName);
            Crashlytics.log("PlayServicesCode=" + activity.getPackageManager()
                    .getPackageInfo("com.google.android.gms", 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package only prints the trace; the availability check below still runs and
            // decides the result.
            e.printStackTrace();
        }
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        Crashlytics.log("PlayServicesStatus=" + result);
        // Any non-success status returns false; when the error is user-resolvable, a dialog is
        // shown first, with 2404 passed as the request code the activity receives back.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(activity, result, 2404).show();
            }
            return false;
        } else {
            return true;
        }
    }
}
