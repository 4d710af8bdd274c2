/*
 * Sends a count hit to a fixed HTTPS counting endpoint. The eagerly created singleton parses the
 * URL once, and each count() call starts a new AsyncTask that sends one GET off the main thread.
 * The WebView CookieManager carries the endpoint's cookie from one hit to the next: the stored
 * cookie goes out with the request, and any Set-Cookie in the reply replaces it. Failures are only
 * logged.
 */
package ch.rentevel.tracking;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.webkit.CookieManager;

import ch.rentevel.utilities.logging.LogWrapper;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class WemfLogging {

    private static final String TAG = "WemfLogging";

    private static final String WEMF_HEADER = "Mozilla/5.0 (Linux; U; Android-universal)";
    private static final String WEMF_URL = "https://rentevel-ssl.wemfbox.ch/cgi-bin/ivw/CP/apps/rentevel/android/universal/";

    private static WemfLogging ourInstance = new WemfLogging();

    public static WemfLogging getInstance() {
        return ourInstance;
    }

    private URL url = null;

    private WemfLogging() {
        try {
            url = new URL(WEMF_URL);
        } catch (MalformedURLException e) {
            LogWrapper.e(TAG, e.toString());
        }
    }

    public void count() {
        new sendRequest().execute();
    }

    /**
     * The inner class holds a reference to the outer WemfLogging, which is a process-wide
     * singleton, not an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private class sendRequest extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                String cookie = cookieManager.getCookie(WEMF_URL);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("User-Agent", WEMF_HEADER);

                if (cookie != null && !cookie.isEmpty()) {
                    urlConnection.setRequestProperty("Cookie", cookie);
                }

                urlConnection.setDoOutput(false);
                urlConnection.setUseCaches(false);
                // A 3000 ms connect timeout and a 1000 ms read timeout keep a slow endpoint from
                // tying up the task for long.
                urlConnection.setConnectTimeout(3000);
                urlConnection.setReadTimeout(1000);

                urlConnection.connect();

                // Reading the status code sends the request and waits for the response headers;
                // the response body is not read.
                urlConnection.getResponseCode();

                String responseCookie = urlConnection.getHeaderField("Set-Cookie");

                // Storing the returned cookie under the same URL lets the next hit send it back.
                if (responseCookie != null && !responseCookie.isEmpty()) {
                    CookieManager.getInstance().setCookie(WEMF_URL, responseCookie);
                }

            } catch (Exception e) {
                LogWrapper.e(TAG, e.toString());
            } finally {
                // Disconnecting in finally releases the connection whether the request worked or
                // threw.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return null;
        }
    }
}
