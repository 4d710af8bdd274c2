/*
 * Sets up process-wide state when the app starts and then serves as a static access point to it.
 * onCreate runs a fixed sequence of init steps: night mode, third-party SDKs, logging,
 * preferences, the Dagger graph, the active language, analytics and a global RxJava error handler.
 * It then starts a cached background lookup of the advertising ID. Later callers read the chosen
 * environment, which picks the REST API base and web host, as well as the injector components and
 * the stored settings. getInstance only succeeds once initProperties has run inside onCreate.
 */
package ch.rentevel;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.application.ApplicationModule;
import ch.rentevel.application.ApplicationPreferences;
import ch.rentevel.application.DaggerApplicationComponent;
import ch.rentevel.application.Settings;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.common.Preferences;
import ch.rentevel.domainservices.NetModule;
import ch.rentevel.domainservices.storage.StorageModule;
import ch.rentevel.navigation.DaggerMainMenuComponent;
import ch.rentevel.navigation.MainMenuComponent;
import ch.rentevel.pvr.downloads.DaggerDownloadsComponent;
import ch.rentevel.pvr.downloads.DownloadsComponent;
import ch.rentevel.rest.RestAdapterFactory;
import ch.rentevel.tracking.NetmetrixLogging;
import ch.rentevel.utilities.logging.LogWrapper;
import ch.rentevel.webview.Utils;

import com.comscore.Analytics;
import com.comscore.Configuration;
import com.comscore.PublisherConfiguration;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.squareup.leakcanary.LeakCanary;

import io.fabric.sdk.android.Fabric;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.SocketException;
import java.util.Date;
import java.util.TimeZone;

public class RentevelApplication extends MultiDexApplication {

    public static final String ENVIRONMENT_DEV = "dev";
    public static final String ENVIRONMENT_LIVE ="live";
    public static final String ENVIRONMENT_LOCAL ="local";
    private static final String ENVIRONMENT_STAGING ="staging";
    private static final String ENVIRONMENT_TEST ="test";
    /**
     * Preference key whose value is one of the ENVIRONMENT_* strings; when unset, getEnvironment
     * falls back to "live".
     */
    public static final String PREFERENCE_KEY_ENVIRONMENT ="backend";
    /**
     * Address of the backend on this machine, used by the "local" environment for the REST API and
     * the web pages alike.
     */
    public static final String PREFERENCE_KEY_LOCAL_BACKEND_URL ="local_backend_url";
    public static final String DEFAULT_LOCAL_BACKEND_URL ="http://127.0.0.1:8080";
    private static final String TAG = RentevelApplication.class.getSimpleName();
    public static final String NIGHT_MODE_PREFERENCES = "NIGHT_MODE_PREFERENCES";
    public static final String NIGHT_PREF_KEY = "NIGHT_PREF_KEY";
    /**
     * Value getSavedNightMode returns when nothing was ever stored under NIGHT_PREF_KEY.
     */
    public static final int NOT_SET = -1;
    public static boolean isNightModeOn = false;
    /**
     * Codes stored under NIGHT_PREF_KEY; setSavedNightMode maps each one to an AppCompatDelegate
     * mode.
     */
    private static final int LIGHT = 0;
    private static final int DARK = 1;
    private static final int SYSTEM = 2;

    public static boolean isNightModeOn() {
        return isNightModeOn;
    }

    /**
     * Assigned in initProperties, so it stays null until onCreate reaches that step.
     */
    private static RentevelApplication instance;
    /**
     * Holds the device's secure Android ID, read once in initApplicationId; getAppId returns null
     * before that.
     */
    private static String APP_ID;
    private Preferences preferences;
    private Settings applicationPreferences;
    private LanguageManager languageManager;
    private ApplicationComponent applicationComponent;
    public static Date TEMPORARY_REPLAY_ACTIVATION_DATE = null;
    /**
     * Injectors of the left menu and of the downloads screens, built with the Dagger graph.
     */
    public static MainMenuComponent mainMenuComponent;
    public static DownloadsComponent downloadsComponent;

    /**
     * Resolves whether dark theme applies: an explicit AppCompat YES or NO wins, while unspecified
     * or follow-system defers to the device's UI mode via getNightModeConfig.
     */
    public boolean getCurrentNightMode() {
        int currentNightMode = AppCompatDelegate.getDefaultNightMode();
        if (currentNightMode == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED || currentNightMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            return getNightModeConfig();
        } else {
            return currentNightMode == AppCompatDelegate.MODE_NIGHT_YES;
        }
    }

    private boolean getNightModeConfig() {
        // Masks uiMode down to its night bits, so other uiMode flags don't affect the match.
        switch (getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK) {
            case android.content.res.Configuration.UI_MODE_NIGHT_YES:
                // On Android 10 and later, a dark system UI counts only when a night code was
                // stored; below that, a dark system UI is enough.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? getSavedNightMode() != NOT_SET : true;
            case android.content.res.Configuration.UI_MODE_NIGHT_NO:
                return false;
            default:
                return false;
        }
    }

    public static RentevelApplication getInstance() {
        if (instance == null) {
            throw new RuntimeException("Streamly application not initialized yet!");
        }
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    /**
     * The order matters: initProperties must run before initDaggerGraph and
     * activateCurrentLanguage, because both use languageManager, and before any getEnvironment
     * call that reads preferences.
     */
    @Override
    public void onCreate() {
        LogWrapper.d(TAG, "onCreate %d", 0);
        super.onCreate();
        // Fixes the JVM default time zone for the whole process, so every Date and Calendar
        // formatted afterwards uses Zurich time, whatever the device setting.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Zurich"));
        initNightMode();
        initAdMob();
        initLeakCanary();
        initTimber();
        initSecurityProvider();
        initProperties();
        initOneSky();
        initFirebase();
        initApplicationId();
        initFabric();
        initFresco();
        initCookiesManager();
        initDaggerGraph();
        activateCurrentLanguage();
        initNetmetrix();
        initMediaPulse();
        initRxErrorHandler();
        // The advertising-ID lookup blocks, so it runs on the io scheduler; cache() makes every
        // later subscriber of getAdvertisementId get the same single result instead of a new
        // lookup.
        advertisementId = Single.fromCallable(this::getAdvertisementUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .cache();
        // Subscribing here starts the lookup at once, so the value is usually ready before any
        // screen asks for it.
        advertisementId.subscribe();
    }

    private void initAdMob() {
        MobileAds.initialize(this);
    }

    private void initNetmetrix() {
        NetmetrixLogging.init(this);
    }

    private void initFirebase() {
        FirebaseApp.initializeApp(this);
    }

    private void initMediaPulse() {
        // The publisher configuration is added to the shared analytics configuration before
        // Analytics.start, so it takes effect when collection begins.
        final PublisherConfiguration publisherOne = new PublisherConfiguration.Builder()
                .publisherId("YOUR_PUBLISHER_ID")
                .httpRedirectCaching(false)
                .build();
        Configuration comDcfg = Analytics.getConfiguration();
        comDcfg.setUsagePropertiesAutoUpdateMode(20500);
        comDcfg.addClient(publisherOne);
        comDcfg.enableImplementationValidationMode();
        Analytics.start(getApplicationContext());
    }

    private int getSavedNightMode() {
        return getSharedPreferences(NIGHT_MODE_PREFERENCES, Context.MODE_PRIVATE)
                .getInt(NIGHT_PREF_KEY, -1);
    }

    /**
     * isNightModeOn must be computed before setSavedNightMode, since the SYSTEM case there reads
     * it.
     */
    private void initNightMode() {
        isNightModeOn = getNightModeFlag();
        setSavedNightMode(getSavedNightMode());
    }

    private void setSavedNightMode(int savedNightMode) {
        // Example: a stored 1 (DARK) gives MODE_NIGHT_YES; a stored -1 or any unknown code falls
        // to default and gives MODE_NIGHT_NO; SYSTEM is turned into a fixed YES or NO based on the
        // flag computed at startup.
        switch (savedNightMode) {
            case LIGHT:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case DARK:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case SYSTEM:
                if (isNightModeOn) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
                break;
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
        }
    }

    /**
     * Unset gives false, SYSTEM asks getCurrentNightMode, and any other stored code is on unless
     * it equals LIGHT, so both 1 and an unknown 5 give true.
     */
    private boolean getNightModeFlag(){
        if (getSavedNightMode() == NOT_SET || getSavedNightMode() == SYSTEM) {
            return getSavedNightMode() != NOT_SET ? getCurrentNightMode() : false;
        } else
            return getSavedNightMode() != LIGHT;

    }

    /**
     * Updates the platform security provider through Google Play services; when Play services is
     * missing or needs repair, the error is only logged and startup continues.
     */
    private void initSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            LogWrapper.e(TAG, "ProviderInstaller.installIfNeeded: ", e);
        }
    }

    private void initProperties() {
        final Context applicationContext = getApplicationContext();
        preferences = new Preferences(applicationContext);
        languageManager = new LanguageManager(applicationContext);
        applicationPreferences = new ApplicationPreferences(applicationContext);
        // From here on, getInstance stops throwing.
        instance = this;
    }

    private void initOneSky() {
    }

    private void initFresco() {
        Fresco.initialize(this);
    }

    private void initFabric() {
        // Crashlytics reporting is switched on explicitly by building its core with
        // disabled(false).
        Fabric.with(this, new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder()
                        .disabled(false)
                        .build())
                .build());
    }

    private void initApplicationId() {
        APP_ID = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    private void initTimber() {
        // Log output is on only for debug builds or when LOGCAT_OUTPUT_ENABLED is set.
        LogWrapper.init(BuildConfig.DEBUG || BuildConfig.LOGCAT_OUTPUT_ENABLED);
    }

    private void initCookiesManager() {
        // Installs an in-memory java.net CookieManager as the process default, so cookies last
        // only for the life of the process.
        CookieHandler.setDefault(new CookieManager());
    }

    protected void initLeakCanary() {
        LeakCanary.install(this);
    }

    private void activateCurrentLanguage() {
        languageManager.createContext(languageManager.getSelectedLanguage());
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the chosen language after each configuration change, so a system locale
        // change doesn't replace the in-app language.
        activateCurrentLanguage();
    }

    /**
     * Both feature components depend on applicationComponent, so it has to be built first; the
     * static component fields stay null until this runs.
     */
    private void initDaggerGraph() {
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this, languageManager))
                .netModule(new NetModule(this))
                .storageModule(new StorageModule(this))
                .build();
        mainMenuComponent = DaggerMainMenuComponent.builder()
                .applicationComponent(applicationComponent)
                .build();
        downloadsComponent = DaggerDownloadsComponent.builder()
                .applicationComponent(applicationComponent)
                .build();
    }

    public boolean isLive() {
        // Compares against getEnvironment, which yields "live" when nothing is stored, so a fresh
        // install counts as live.
        return (getEnvironment().equals(ENVIRONMENT_LIVE));
    }

    public String getEnvironment() {
        return preferences.get(PREFERENCE_KEY_ENVIRONMENT, ENVIRONMENT_LIVE);
    }

    public void setEnvironment(String environment) {
        preferences.save(PREFERENCE_KEY_ENVIRONMENT, environment);
    }

    public String getLocalBackendUrl() {
        return preferences.get(PREFERENCE_KEY_LOCAL_BACKEND_URL, DEFAULT_LOCAL_BACKEND_URL);
    }

    /**
     * Base address of the REST API: the live API, the backend on this machine ("local"), or the
     * development API for every other environment.
     */
    public String getApiBaseUrl() {
        switch (getEnvironment()) {
            case ENVIRONMENT_LIVE:
                return BuildConfig.API_BASE_URL;
            case ENVIRONMENT_LOCAL:
                return getLocalBackendUrl();
            default:
                return RestAdapterFactory.DEVELOPMENT_URL;
        }
    }

    /**
     * Host of the web pages (and of their session cookie), chosen like getApiBaseUrl().
     */
    public static String getHostname() {
        // Goes through getInstance, so it throws if called before onCreate has set up the
        // instance.
        RentevelApplication application = getInstance();
        switch (application.getEnvironment()) {
            case ENVIRONMENT_LIVE:
                return BuildConfig.HOST_NAME;
            case ENVIRONMENT_LOCAL:
                return application.getLocalBackendUrl();
            default:
                return Utils.HOSTNAME_DEV;
        }
    }

    public static String getAppId() {
        return APP_ID;
    }

    public Settings getApplicationPreferences() {
        return applicationPreferences;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    public void setApplicationSettings(Settings applicationPreferences) {
        this.applicationPreferences = applicationPreferences;
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    /**
     * Blocking call that callers reach through the cached Single on the io scheduler; on any of
     * the caught errors it logs and returns an empty string instead of failing the Single.
     */
    public String getAdvertisementUserId() {

        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this);
            LogWrapper.i(TAG, " Advertisement Id: " + adInfo.getId());
            return adInfo.getId();
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IllegalStateException e) {
            LogWrapper.e(TAG, " There was an error fetching advertisement ID " + e.getMessage());
        }
        return "";
    }

    protected Single<String> advertisementId;

    public Single<String> getAdvertisementId() {
        return advertisementId;
    }
    private void initRxErrorHandler() {
        // Replaces RxJava's global handler for errors that no subscriber can receive; an
        // UndeliverableException is first unwrapped to its cause so the checks below see the real
        // error.
        RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof UndeliverableException) {
                e = e.getCause();
            }
            // Network failures and interruptions from disposed streams are dropped silently.
            if (e instanceof IOException || e instanceof SocketException) {
                return;
            }
            if (e instanceof InterruptedException) {
                return;
            }
            // Errors that point at programming faults are handed to the current thread's
            // uncaught-exception handler, as RxJava would do without this handler.
            if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                Thread.currentThread().getUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), e);
                return;
            }
            if (e instanceof IllegalStateException) {
                Thread.currentThread().getUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), e);
                return;
            }
            // Every remaining kind of error is only logged as a warning.
            LogWrapper.w("Undeliverable exception received, we ignore this for now.", e.getLocalizedMessage());
        });
    }
}
