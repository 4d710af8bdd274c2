package com.cyvinex.ssa;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Filters an event's custom parameters down to those the configuration declares, and checks
 * their values.
 */
class CustomParamValidator {

    @NonNull private final Config config;

    CustomParamValidator(@NonNull Config config) {
        this.config = config;
    }

    /**
     * @param customParams the event's custom parameters, may be null
     * @param reservedNames names already taken by the request; a custom parameter never replaces
     *                      them
     */
    @NonNull
    ValidationResult validate(@Nullable Map<String, Object> customParams, @NonNull Set<String> reservedNames) {
        Map<String, CustomParam> declared = new HashMap<>();
        if (config.customParams != null) {
            for (CustomParam param : config.customParams) {
                if (param != null && param.name != null) {
                    declared.put(param.name, param);
                }
            }
        }

        Map<String, Object> allowed = new LinkedHashMap<>();
        boolean valid = true;
        if (customParams != null) {
            for (Map.Entry<String, Object> entry : customParams.entrySet()) {
                CustomParam param = declared.get(entry.getKey());
                if (param == null || reservedNames.contains(entry.getKey())) {
                    continue;
                }
                allowed.put(entry.getKey(), entry.getValue());
                if (!param.accepts(entry.getValue())) {
                    valid = false;
                }
            }
        }
        for (CustomParam param : declared.values()) {
            if (param.required && !allowed.containsKey(param.name)) {
                valid = false;
            }
        }
        return new ValidationResult(allowed, valid);
    }
}
