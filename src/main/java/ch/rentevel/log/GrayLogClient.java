/*
 * Turns Error records into JSON log messages and posts them to a log endpoint over HTTP. sendError
 * and sendDebug differ only in the level number. Each wraps the work in a new AsyncTask, so
 * building the JSON and the POST both run in doInBackground. prepareJsonObject layers the error
 * fields from toJson, then the level and messages, then build and device data. sendData opens a
 * Basic-auth POST connection, writes the body and logs failures without rethrowing.
 */
package ch.rentevel.log;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;

import ch.rentevel.utilities.logging.LogWrapper;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class GrayLogClient {

    private static final String TAG = "GrayLogClient";
    /**
     * Numeric severities for the level field; a lower number is more severe, so error (3) ranks
     * above debug (5).
     */
    private static final int LEVEL_ERROR = 3;
    private static final int LEVEL_WARN = 4;
    private static final int LEVEL_DEBUG = 5;
    private static final int LEVEL_INFO = 6;

    private static final String KEY_LEVEL = "level";
    /**
     * Underscore-prefixed keys are extra fields beside the fixed ones: short_message,
     * full_message, host, version and level.
     */
    private static final String KEY_BROADCAST_ID = "_broadcastID";
    private static final String KEY_STATION_ID = "_stationID";
    private static final String KEY_PLAYBACK_TIME = "_playbackTime";
    private static final String KEY_STREAM_TYPE = "_streamType";
    private static final String KEY_STREAM_ERROR_LOG = "_streamErrorLog";
    private static final String KEY_USER_ID = "_userID";

    private static final String KEY_MESSAGE = "short_message";
    private static final String KEY_FULL_MESSAGE = "full_message";
    private static final String KEY_REASON = "_localizedReason";
    private static final String KEY_CODE = "_code";
    private static final String KEY_DOMAIN = "_domain";
    private static final String KEY_DESCRIPTION = "_localizedDescription";
    private static final String KEY_VERSION = "version";
    private static final String KEY_BUILD_VERSION = "_build_version";
    private static final String KEY_BUILD_NUMBER = "_build_number";
    private static final String KEY_HOST = "host";
    private static final String KEY_DEVICE_MODEL = "_device_model";
    private static final String KEY_DEVICE_PLATFORM = "_device_platform";
    private static final String KEY_OS_VERSION = "_os_version";

    private static final String CONTENT_TYPE = "application/json";
    private static final String METHOD = "POST";

    private final String endpoint;
    private final String host;
    private final String version;

    public GrayLogClient(String endpoint, String host) {
        this.endpoint = endpoint;
        this.host = host;
        // This is the message format version sent with each record, not the app version.
        this.version = "1.1";
    }

    public void sendError(Error error) {
        // An AsyncTask instance can execute only once, so each send builds a fresh one.
        createAsyncTask(error, LEVEL_ERROR).execute();
    }

    public void sendDebug(Error error) {
        createAsyncTask(error, LEVEL_DEBUG).execute();
    }

    private AsyncTask<Void, Void, Void> createAsyncTask(final Error error, final int level) {
        return new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    JSONObject jsonObject = prepareJsonObject(error, level);
                    sendData(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
    }

    JSONObject prepareJsonObject(Error error, int level) throws JSONException {
        // The error fields go in first, and none of the keys added afterwards overlap them, so
        // nothing is overwritten. For the reason "timeout", the same text lands in both
        // _localizedReason and short_message.
        JSONObject jsonObject = toJson(error);

        jsonObject.put(KEY_LEVEL, level);
        jsonObject.put(KEY_MESSAGE, error.getReason());
        jsonObject.put(KEY_FULL_MESSAGE, error.getDescription());

        appendStaticData(jsonObject);
        return jsonObject;
    }

    private void appendStaticData(JSONObject jsonObject) throws JSONException {
        jsonObject.put(KEY_VERSION, version);
        jsonObject.put(KEY_HOST, host);
        jsonObject.put(KEY_BUILD_VERSION, "12.5.1");
        jsonObject.put(KEY_BUILD_NUMBER, 2800);
        jsonObject.put(KEY_DEVICE_MODEL, getModel());
        jsonObject.put(KEY_DEVICE_PLATFORM, getPlatform());
        jsonObject.put(KEY_OS_VERSION, getAndroidVersion());
    }

    private JSONObject toJson(Error error) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put(KEY_REASON, error.getReason());
        jsonObject.put(KEY_CODE, error.getCode());
        jsonObject.put(KEY_DOMAIN, error.getDomain());
        jsonObject.put(KEY_DESCRIPTION, error.getDescription());
        // userId defaults to 0, so an error with no user set carries no _userID key; only positive
        // ids are sent.
        if (error.getUserId() > 0) {
            jsonObject.put(KEY_USER_ID, error.getUserId());
        }

        // Unset PlayerError ids and times go out as 0. In org.json, putting a null value removes
        // the key, so a null streamType or errorLog is left out rather than sent as null.
        if (error instanceof PlayerError) {
            PlayerError playerError = (PlayerError) error;
            jsonObject.put(KEY_BROADCAST_ID, playerError.getBroadcastId());
            jsonObject.put(KEY_STATION_ID, playerError.getStationId());
            jsonObject.put(KEY_PLAYBACK_TIME, playerError.getPlaybackTime());
            jsonObject.put(KEY_STREAM_TYPE, playerError.getStreamType());
            jsonObject.put(KEY_STREAM_ERROR_LOG, playerError.getErrorLog());
        }
        return jsonObject;
    }

    void sendData(JSONObject jsonObject) {
        HttpURLConnection connection = null;
        try {
            connection = prepareConnection();
            connection.connect();
            OutputStreamWriter osw = new OutputStreamWriter(connection.getOutputStream());
            // The writer is closed in finally, so its stream is released even when the write
            // throws.
            try {
                osw.write(jsonObject.toString());
                osw.flush();
            } finally {
                osw.close();
            }
            // Codes above 300 count as failure and are only logged. A code of 200 or 300 passes;
            // 301 or 500 logs "Connection error!".
            if (connection.getResponseCode() > 300) {
                LogWrapper.e(TAG, "Connection error!");
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogWrapper.e(TAG, getMessage(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private String getMessage(Exception e) {
        if (e.getMessage() == null) {
            return "Exception has no message";
        }
        return e.getMessage();
    }

    private HttpURLConnection prepareConnection() throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(endpoint).openConnection();
        urlConnection.setDoOutput(true);
        urlConnection.setRequestMethod(METHOD);
        urlConnection.setUseCaches(false);
        // Connecting and reading each give up after about 3 s, which bounds how long a stalled
        // endpoint holds the background task.
        urlConnection.setConnectTimeout(3000);
        urlConnection.setReadTimeout(3000);
        urlConnection.setRequestProperty("Content-Type", CONTENT_TYPE);
        urlConnection.setRequestProperty("Authorization", basicAuth());
        return urlConnection;
    }

    private String basicAuth() {
        // NO_WRAP keeps the Base64 text on one line, as a header value needs; getBytes uses the
        // platform default charset.
        return "Basic " + Base64.encodeToString(
                "GRAYLOG_USER:GRAYLOG_PASSWORD".getBytes(),
                Base64.NO_WRAP);
    }

    private String getModel() {
        return Build.MODEL;
    }

    private String getPlatform() {
        return "";
    }

    private String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}
