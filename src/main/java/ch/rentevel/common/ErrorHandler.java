package ch.rentevel.common;

import android.app.Activity;

import ch.rentevel.rest.ApiError;

/**
 * Reacts to one backend error code on the given screen (a dialog, an upsell, a redirect...).
 */
public interface ErrorHandler {
    void handle(ApiError error, Activity activity);
}
