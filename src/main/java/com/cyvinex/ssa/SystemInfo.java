/*
 * Gathers device facts once, at construction: the advertising id, a lowercase language tag, the
 * package name, an OS label and the display size with the longer side in x. RequestBuilder and
 * FetchSuiTask read these fields directly. An empty deviceId means no id is available, and
 * doesUserWantToBeTracked then reports false.
 */
package com.cyvinex.ssa;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Locale;

/**
 * Represents the static facts about the system the user is running the app.
 */
class SystemInfo {

    final String deviceId;
    final String languageCode;
    final String appId;
    final Point displaySize;
    final String os;
    static final String NO_DEVICE_ID = "";

    public SystemInfo(Context appContext) {
        deviceId = getDeviceId(appContext);
        // The default locale is rewritten as a lowercase, hyphenated tag. For example, de_CH
        // becomes "de-ch".
        languageCode = Locale.getDefault().toString().replace("_", "-").toLowerCase();
        appId = appContext.getPackageName();
        os = "Android " + Build.VERSION.RELEASE;
        displaySize = getWindowSize();
    }

    private String getDeviceId(Context appContext) {
        String deviceId;
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
            // Limited ad tracking yields the same empty NO_DEVICE_ID as a failed lookup, so
            // callers cannot tell the two apart.
            if (info.isLimitAdTrackingEnabled()) {
                deviceId = NO_DEVICE_ID;
            } else {
                deviceId = info.getId();
            }
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            Log.e("SensicStreamAgent", "Could not read advertising id", e);
            deviceId = NO_DEVICE_ID;
        }
        return deviceId;
    }

    private Point getWindowSize() {
        Point point = new Point();

        // Resources.getSystem() gives the metrics of the whole display, and width and height
        // follow the current orientation.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

        //swap the sides so that x always holds the longer one
        point.x = displayMetrics.widthPixels;
        point.y = displayMetrics.heightPixels;
        // The swap needs no temporary variable. With x=1080 and y=2400: x becomes 3480, then y
        // becomes 3480-2400=1080, then x becomes 3480-1080=2400.
        if (point.x < point.y) {
            point.x += point.y;
            point.y = point.x - point.y;
            point.x -= point.y;
        }

        return point;
    }

    public boolean doesUserWantToBeTracked() {
        return !NO_DEVICE_ID.equals(deviceId);
    }
}
