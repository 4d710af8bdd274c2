/*
 * Answers connectivity questions through ConnectivityManager and TelephonyManager. isConnected and
 * isNetworkConnected look at the active network only. The Wi-Fi and mobile checks go through a
 * private overload that uses a per-type lookup before Lollipop and a scan over all networks from
 * Lollipop on. getNetworkType labels the cellular generation and otherwise falls back to the
 * active-network Wi-Fi test, while measureBandwidthSpeed times a download on its own thread and
 * only logs the outcome.
 */
package ch.rentevel.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import androidx.annotation.NonNull;
import android.telephony.TelephonyManager;

import ch.rentevel.logging.LogWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Util class to check Internet connectivity state on different android versions
 */
public final class NetworkUtil {

    /**
     * Private so the class, which holds only static methods, cannot be instantiated.
     */
    private NetworkUtil() {
        // util class
    }

    /**
     * Check any available Internet connection
     *
     * @param context
     * @return boolean
     */
    public static boolean isConnected(@NonNull Context context) {
        // Unlike isNetworkConnected, this has no guard for a null context or manager, and a
        // network that is still connecting gives false.
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        final NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Check WiFi connection availability
     *
     * @param context
     * @return boolean
     */
    public static boolean isWifiConnected(@NonNull Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Check mobile connection availability
     *
     * @param context
     * @return boolean
     */
    public static boolean isMobileConnected(@NonNull Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    @SuppressWarnings("deprecation")
    private static boolean isConnected(@NonNull Context context, int networkType) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // Below Lollipop the type-based getNetworkInfo lookup is used; later releases go through
        // the Network-based overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NetworkInfo networkInfo = manager.getNetworkInfo(networkType);
            return networkInfo != null && networkInfo.isConnected();
        }

        return isConnected(manager, networkType);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isConnected(@NonNull ConnectivityManager manager,
                                       int networkType) {
        // Returns true as soon as any network of the requested type is connected, even if it is
        // not the active one, so Wi-Fi and mobile can both be true at once; an empty array gives
        // false.
        final Network[] allNetworks = manager.getAllNetworks();
        for (Network network : allNetworks) {
            final NetworkInfo info = manager.getNetworkInfo(network);
            if (info != null && info.getType() == networkType && info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks each step for null and returns false on a missing context, manager or active network;
     * a network that is still connecting counts as connected here.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        // Get Connectivity Manager
        final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return false;
        }

        final NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        if (networkInfo == null) {
            return false;
        }

        return networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Returns the type of the active network, or -1 when there is none, so onWifi is false without
     * an active network.
     */
    private static int getNetworkConnectionType(Context context) {
        final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        final NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        if (networkInfo != null) {
            return networkInfo.getType();
        }

        return -1;
    }

    public static boolean onWifi(Context context) {
        return getNetworkConnectionType(context) == ConnectivityManager.TYPE_WIFI;
    }

    public static String getNetworkType(Context context) {
        String networkTypeString = "Not found";
        TelephonyManager mgr = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        // A recognized cellular type wins even while Wi-Fi is active; only types not listed here,
        // such as NETWORK_TYPE_UNKNOWN, reach the Wi-Fi check in the default branch.
        switch (mgr.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                networkTypeString = "2g 1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                networkTypeString = "2g CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                networkTypeString = "2g EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                networkTypeString = "2g IDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                networkTypeString = "3g EVDO_0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                networkTypeString = "3g EVDO_A";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                networkTypeString = "3g EVDO_B";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                networkTypeString = "2g GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                networkTypeString = "3g HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                networkTypeString = "3g HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                networkTypeString = "3g HSPAP";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                networkTypeString = "3g HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkTypeString = "3g UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                networkTypeString = "3g EHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                networkTypeString = "4g LTE";
                break;
            default:
                if (onWifi(context)) {
                    networkTypeString = "wifi";
                } else {
                    networkTypeString = "Not found";
                }
                break;
        }
        return networkTypeString;
    }

    /**
     * Starts a new background thread on every call and returns at once; results appear only in the
     * log, and an IOException is printed rather than reported to the caller.
     */
    public static void measureBandwidthSpeed() {
        new Thread(new Runnable() {
            public void run() {
                // The start time is taken before the connection opens, so the measured time covers
                // connection setup as well as the download.
                long startTime = System.currentTimeMillis();
                StringBuilder content = new StringBuilder();
                HttpURLConnection urlConnection = null;
                InputStream answerInputStream = null;
                try {
                    URL url = new URL("http://www.intrawallpaper.com/static/images/hd_wallpapers_a13.jpg");
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    answerInputStream = urlConnection.getInputStream();
                    // HttpURLConnection reports -1 here when the server sends no length, and that
                    // value then flows into the logged figures.
                    float contentLength = (float) urlConnection.getContentLength();
                    // The body is read as text lines into a builder that nothing else reads;
                    // reading drains the whole response before the clock stops.
                    BufferedReader in = new BufferedReader(new InputStreamReader(answerInputStream));
                    String line;
                    while ((line = in.readLine()) != null) {
                        content.append(line);
                    }
                    in.close();

                    answerInputStream.close();

                    // after full download, measure end time
                    long endTime = System.currentTimeMillis();
                    long totalTime = endTime - startTime;
                    LogWrapper.d("measureBandwidthSpeed", "[BENCHMARK] Dowload time :" + totalTime + " ms");
                    LogWrapper.d("measureBandwidthSpeed", "[BENCHMARK] contentLength :" + contentLength);
                    // The logged figure is the content length divided by 1000 and then by elapsed
                    // milliseconds, so 2,000,000 bytes in 1000 ms logs 2.0. Float division means a
                    // zero elapsed time logs Infinity instead of throwing.
                    LogWrapper.d("measureBandwidthSpeed", "[BENCHMARK] Bandwith :" + ((contentLength / 1000) / totalTime) + " KB/s");
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the stream again in case an exception skipped the close inside the
                    // try block, then drops the connection.
                    if (answerInputStream != null) {
                        try {
                            answerInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        }).start();
    }

}
