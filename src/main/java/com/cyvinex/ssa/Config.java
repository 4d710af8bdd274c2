/*
 * Holds the tracking configuration that Gson fills from a JSON string. createFromJson returns a
 * plain new Config for empty or unparsable input, so callers never get null and such a Config has
 * enabled false and no tracking URL. isValid requires tech, project, version and trackingUrl to be
 * non-empty. hasExpired compares the current time with instantiationTimestamp plus refreshConfig
 * hours.
 */
package com.cyvinex.ssa;

import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The tracking configuration, read from JSON.
 * <p/>
 * Gson fills the fields by reflection, so beware the fields as "unused".
 */
class Config {

    /**
     * These flags are read by RequestBuilder.addSystemParams to decide which of the keys ua, l, r,
     * o and v are sent with Init events.
     */
    class SystemParams {
        boolean useragent = true;
        boolean lang = true;
        boolean referer = true;
        boolean os = true;
        boolean version = true;
    }

    private long instantiationTimestamp = System.currentTimeMillis();

    boolean enabled;
    String tech;
    String project;
    String projectVersion;
    String version;
    String trackingUrl;

    List<CustomParam> customParams = new LinkedList<>();

    SystemParams systemParams = new SystemParams();

    private int refreshConfig;

    @NonNull
    static Config createFromJson(@NonNull String json) {
        // Null is checked here even though the parameter is marked NonNull, so a null string also
        // yields the default Config.
        if (json == null || json.isEmpty()) {
            return new Config();
        }
        Gson gson = new Gson();
        Config config;
        try {
            config = gson.fromJson(json, Config.class);
        } catch (RuntimeException ex) {
            Log.e("SensicStreamAgent", "Could not parse configuration", ex);
            config = new Config();
        }

        return config;
    }

    private long getExpirationTimestamp() {
        // refreshConfig is clamped to between 1 and 99 hours. An absent value of 0 gives 1 hour,
        // 150 gives 99, and 24 stays 24.
        int actualRefreshConfig = Math.min(Math.max(refreshConfig, 1), 99);
        return instantiationTimestamp + TimeUnit.HOURS.toMillis(actualRefreshConfig);
    }

    boolean hasExpired() {
        return System.currentTimeMillis() > getExpirationTimestamp();
    }

    boolean isValid() {
        return !TextUtils.isEmpty(tech) &&
                !TextUtils.isEmpty(project) &&
                !TextUtils.isEmpty(version) &&
                !TextUtils.isEmpty(trackingUrl);
    }
}
