// Stand-in (see README) for the Cast framework's CastContext: the served one loads its
// implementation from Google Play services (a dynamite module), which the JVM host doesn't have.
// Only the members the app calls are here; the options come from the provider the manifest names.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** One per application, built from the manifest's OPTIONS_PROVIDER_CLASS_NAME like the real one. */
public class CastContext {

    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext instance;

    private final Context context;
    private final CastOptions options;
    private final SessionManager sessionManager;

    private CastContext(Context context, CastOptions options) {
        this.context = context;
        this.options = options;
        this.sessionManager = new SessionManager(context);
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new application (a new process on a device) gets a new context.
        if (instance == null || instance.context != app) {
            instance = new CastContext(app, readOptions(app));
        }
        return instance;
    }

    private static CastOptions readOptions(Context app) {
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            String providerName = info.metaData == null ? null : info.metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
            if (providerName == null) {
                throw new IllegalStateException("The manifest names no " + OPTIONS_PROVIDER_CLASS_NAME_KEY);
            }
            OptionsProvider provider = (OptionsProvider) Class.forName(providerName).getDeclaredConstructor().newInstance();
            CastOptions options = provider.getCastOptions(app);
            String receiver = options.getReceiverApplicationId();
            if (receiver == null || !receiver.matches("[A-F0-9]+")) {
                throw new IllegalArgumentException("Invalid application ID: " + receiver);
            }
            return options;
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to initialize CastContext.", e);
        }
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public CastOptions getCastOptions() {
        return options;
    }
}
