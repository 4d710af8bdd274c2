/*
 * Wraps Firebase Remote Config to read a developer-menu flag and three subscription price strings.
 * The constructor binds to the shared Firebase instance and installs settings and XML defaults, so
 * the getters return those defaults until fetchConfig has fetched and activated server values. A
 * fetch started now only shows in reads made after its activation.
 */
package ch.rentevel.domainservices.remoteconfig;

import ch.rentevel.R;
import ch.rentevel.utilities.logging.LogWrapper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfig {

    private static final String DEVELOPER_MENU_KEY = "developer_menu";
    private static final String PRICE_COMFORT_KEY = "rentevel_subscription_comfort_price_information";
    private static final String PRICE_PLUS_KEY = "rentevel_subscription_plus_price_information";
    private static final String PRICE_FREE_KEY = "rentevel_subscription_free_price_information";

    private FirebaseRemoteConfig firebaseRemoteConfig;

    private static final String TAG = "RemoteConfig";

    public RemoteConfig() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        initRemoteConfig();
    }

    private void initRemoteConfig() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        firebaseRemoteConfig.setConfigSettings(configSettings);
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    private FirebaseRemoteConfig getFirebaseRemoteConfig() {
        return firebaseRemoteConfig;
    }

    public void fetchConfig() {
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        // fetch() may serve values younger than cacheExpiration seconds without calling the
        // service; with 3600, a second call within the hour reuses the last fetch.
        firebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(Runnable::run, task -> {
                    if (task.isSuccessful()) {
                        LogWrapper.d(TAG, "Fetch Succeeded");
                        // Activation copies fetched values into the active set that the getters
                        // read; without it they stay pending and the getters keep returning the
                        // previous values.
                        firebaseRemoteConfig.activateFetched();
                    } else {
                        LogWrapper.d(TAG, "Fetch Failed");
                    }
                });
    }

    public boolean isDeveloperMenuActive() {
        return getFirebaseRemoteConfig().getBoolean(DEVELOPER_MENU_KEY);
    }

    public String getSubscriptionPriceComfort() {
        return getFirebaseRemoteConfig().getString(PRICE_COMFORT_KEY);
    }

    public String getSubscriptionPricePlus() {
        return getFirebaseRemoteConfig().getString(PRICE_PLUS_KEY);
    }

    public String getSubscriptionPriceFree() {
        return getFirebaseRemoteConfig().getString(PRICE_FREE_KEY);
    }
}
