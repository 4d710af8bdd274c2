package com.cyvinex.ssa;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * The custom parameters of an event that the configuration allows, and whether they all hold
 * valid values (required ones present, values matching their patterns).
 */
class ValidationResult {

    @NonNull final Map<String, Object> allowedCustomParams;
    final boolean areAllowedCustomParamsValid;

    ValidationResult(@NonNull Map<String, Object> allowedCustomParams, boolean areAllowedCustomParamsValid) {
        this.allowedCustomParams = allowedCustomParams;
        this.areAllowedCustomParamsValid = areAllowedCustomParamsValid;
    }
}
