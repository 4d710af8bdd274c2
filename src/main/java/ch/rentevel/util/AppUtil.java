package ch.rentevel.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version of the installed app, as the package manager reports it.
 */
public class AppUtil {

    private AppUtil() {
    }

    /**
     * The version name, e.g. "12.5.1"; empty when the package cannot be read.
     */
    public static String getAppVersionName(Activity activity) {
        PackageInfo info = getPackageInfo(activity);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The version code, e.g. 2800; 0 when the package cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getAppBuildVersion(Activity activity) {
        PackageInfo info = getPackageInfo(activity);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
