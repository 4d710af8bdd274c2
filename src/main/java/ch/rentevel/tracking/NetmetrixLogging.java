/*
 * Sends a counting hit to a fixed URL as a background GET. init creates one shared instance from
 * the application Context, and getInstance returns null until init has run. Each count call starts
 * a new AsyncTask that reads a stored cookie from the default SharedPreferences, sends it with a
 * fixed User-Agent, reads the response code and then passes the cookie to the WebView
 * CookieManager. Errors are logged without being rethrown, and the finally block closes any
 * connection that was opened.
 */
package ch.rentevel.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;

import ch.rentevel.utilities.logging.LogWrapper;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetmetrixLogging {

    private static final String NETMETRIX_URL = "https://netmetrix-ssl.example/cgi-bin/ivw/CP/apps/tvapp/android/universal/";
    private static final String NETMETRIX_HEADER = "Mozilla/5.0 (Linux; U; Android-universal)";

    private static NetmetrixLogging instance;

    private final String TAG = this.getClass().getSimpleName();

    private final SharedPreferences sharedPreferences;

    private URL url;

    public static NetmetrixLogging getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            // Only the first call creates the instance; it uses the application Context because
            // the singleton outlives any Activity.
            instance = new NetmetrixLogging(context.getApplicationContext());
        }
    }

    private NetmetrixLogging(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // If this failed, url would stay null, and each count would then fail inside
            // doInBackground and only log the error.
            url = new URL(NETMETRIX_URL);
        } catch (MalformedURLException e) {
            LogWrapper.e(TAG, e.toString());
        }
    }

    public void count() {
        LogWrapper.d(TAG, "NetmetrixLogging.count()");
        new sendRequest().execute();
    }

    private class sendRequest extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            HttpURLConnection conn = null;
            try {
                // Fetch cookie from local storage
                String cookie = sharedPreferences.getString("Cookie", "");
                LogWrapper.d(TAG,"Cookie from local storage: " +  cookie);

                // Open new HTTP connection
                conn = (HttpURLConnection) url.openConnection();

                // Method
                conn.setRequestMethod("GET");

                // Headers
                conn.setRequestProperty("User-Agent", NETMETRIX_HEADER);
                if (!cookie.isEmpty()) {
                    conn.setRequestProperty("Cookie", cookie);
                }

                // Options
                conn.setDoOutput(false);
                conn.setUseCaches(false);
                conn.setConnectTimeout(3000);
                // These timeouts, 3 s to connect and 1 s to read, cap how long each hit can hold
                // its background thread.
                conn.setReadTimeout(1000);

                // Connect
                conn.connect();

                // Get Response Code
                conn.getResponseCode();

                // Set Cookie to CookieManager
                CookieManager.getInstance().setCookie(NETMETRIX_URL, cookie);
            } catch (Exception e) {
                LogWrapper.e(TAG, "Error: " + e.toString());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }
    }
}
