package com.cyvinex.ssa;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * The user identification answered by the SUI generator, a JSON object that is sent unchanged
 * with every Init event. A valid SUI is kept in the app's preferences, so it survives restarts.
 */
class SUI {

    private static final String PREFERENCES = "com.cyvinex.ssa";
    private static final String KEY_SUI = "sui";

    static final SUI EMPTY = new SUI(null);

    @Nullable private final String originJson;

    private SUI(@Nullable String originJson) {
        this.originJson = originJson;
    }

    /**
     * Parses the generator's answer; a valid one replaces the stored SUI.
     */
    @NonNull
    static SUI createSUI(@NonNull Context context, @Nullable String json) {
        SUI sui = new SUI(json);
        if (sui.isValid()) {
            preferences(context).edit().putString(KEY_SUI, json).apply();
        }
        return sui;
    }

    /**
     * The stored SUI, or an invalid one when none was stored yet.
     */
    @NonNull
    static SUI load(@NonNull Context context) {
        String json = preferences(context).getString(KEY_SUI, null);
        return json == null ? EMPTY : new SUI(json);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * True for a JSON object with at least one member.
     */
    boolean isValid() {
        if (originJson == null || originJson.trim().isEmpty()) {
            return false;
        }
        try {
            JsonElement element = JsonParser.parseString(originJson);
            return element.isJsonObject() && element.getAsJsonObject().size() > 0;
        } catch (RuntimeException e) {
            Log.e("SensicStreamAgent", "Could not parse SUI", e);
            return false;
        }
    }

    @Nullable
    String getOriginJson() {
        return originJson;
    }
}
