/*
 * Declares the application-wide Dagger graph. The annotation lists the modules that supply
 * bindings, and the three inject methods fill the injected fields of an activity, a service and a
 * broadcast receiver that Android itself creates. The getters hand objects from the graph to code
 * that does not receive them through injection.
 */
package ch.rentevel.application;

import android.content.Context;
import android.content.SharedPreferences;

import ch.rentevel.RentevelApplication;
import ch.rentevel.activity.BottomBarActivity;
import ch.rentevel.common.KeyboardManager;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.common.tracking.InternalTrackingFacade;
import ch.rentevel.common.tracking.InternalTrackingModule;
import ch.rentevel.cpvr.CpvrModule;
import ch.rentevel.cpvr.ProviderRepository;
import ch.rentevel.domainservices.NetModule;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.domainservices.storage.StorageModule;
import ch.rentevel.domainservices.storage.RentevelDatabase;
import ch.rentevel.epg.EpgCache;
import ch.rentevel.epg.EpgModule;
import ch.rentevel.genres.GenresFacade;
import ch.rentevel.genres.GenresModule;
import ch.rentevel.genres.GenresRepository;
import ch.rentevel.home.selection.SelectionModule;
import ch.rentevel.home.selection.SelectionRepository;
import ch.rentevel.livetv.LiveTvModule;
import ch.rentevel.log.GrayLogClient;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.AuthenticationModule;
import ch.rentevel.login.LoginClient;
import ch.rentevel.login.UserContainer;
import ch.rentevel.player.PlayerModule;
import ch.rentevel.player.branding.BrandingFacade;
import ch.rentevel.player.branding.BrandingModule;
import ch.rentevel.player.chromecast.ChromeCastPlayer;
import ch.rentevel.pvr.downloads.DownloadCompletionReceiver;
import ch.rentevel.pvr.downloads.DownloadPreferences;
import ch.rentevel.pvr.downloads.DownloadService;
import ch.rentevel.pvr.downloads.DownloadsFacade;
import ch.rentevel.pvr.downloads.DownloadsModule;
import ch.rentevel.settings.FirebaseClient;
import ch.rentevel.settings.SettingsClient;
import ch.rentevel.splash.AppSettingsModule;
import ch.rentevel.splash.sync.SyncAdapterManager;
import ch.rentevel.sponsored.SponsoredChannelClient;
import ch.rentevel.sponsored.SponsoredModule;
import ch.rentevel.stations.StationsFacade;
import ch.rentevel.stations.StationsModule;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.tracking.TrackingModule;

import com.bumptech.glide.Glide;

import dagger.Component;

import javax.inject.Singleton;

import retrofit2.Retrofit;

/**
 * Singleton ties singleton-scoped bindings from these modules to this component's lifetime; if a
 * module is dropped from this list, any type only it provides can no longer be resolved and the
 * graph fails to build.
 */
@Singleton
@Component(
        modules = {
                ApplicationModule.class,
                TrackingModule.class,
                DatabaseModule.class,
                AuthenticationModule.class,
                SelectionModule.class,
                DownloadsModule.class,
                GenresModule.class,
                StationsModule.class,
                EpgModule.class,
                PlayerModule.class,
                NetModule.class,
                BrandingModule.class,
                StorageModule.class,
                InternalTrackingModule.class,
                CpvrModule.class,
                LiveTvModule.class,
                AppSettingsModule.class,
                SponsoredModule.class
        }
)
public interface ApplicationComponent {
    // Members injection: call it with the created instance before that instance reads any injected
    // field, since Android, not Dagger, constructs these classes.
    void inject(BottomBarActivity home);

    // Fills DownloadService's injected fields; the same ordering rule applies.
    void inject(DownloadService downloadService);

    // Fills the injected fields of the receiver instance passed in, each time it is called.
    void inject(DownloadCompletionReceiver downloadCompletionReceiver);

    // Each getter returns what the modules bind for that type; whether the same object comes back
    // on every call depends on how the binding is scoped in its module.
    AuthenticationManager getAuthenticationManager();

    AnalyticsTracker getAnalyticsTracker();

    // Context and SharedPreferences must be bound by one of the listed modules, because Dagger
    // cannot construct these framework types on its own.
    Context getContext();

    SharedPreferences getSharedPreferences();

    Preferences getPreferences();

    RentevelApplication getRentevelApplication();

    SyncAdapterManager getSyncAdapterManager();

    RentevelDatabase getRentevelDatabase();

    StationsFacade getStationsFacade();

    GrayLogClient getGrayLogClient();

    GenresFacade getGenresFacade();

    DownloadsFacade getDownloadsFacade();

    DownloadPreferences getDownloadPreferences();

    GenresRepository getGenreRepository();

    Glide getGlide();

    // Named create rather than get; whether each call yields a new player depends on how its
    // binding is scoped.
    ChromeCastPlayer createChromeCastPlayer();

    LanguageManager getLanguageManager();

    BrandingFacade getBrandingFacade();

    InternalTrackingFacade getInternalTrackingFacade();

    SelectionRepository getSelectionRepository();

    SettingsClient getSettingsClient();

    EpgCache getEpgCache();

    LoginClient getLoginClient();

    UserContainer getUserContainer();

    Settings getSettings();

    FirebaseClient getFirebaseClient();

    Retrofit getRetrofit();

    ProviderRepository getProviderRepository();

    KeyboardManager getKeyboardManager();

    SponsoredChannelClient getSponsoredChannelClient();
}
