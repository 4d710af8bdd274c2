/*
 * Dependency injection component that fills a ProxyActivity or a PlayerModel. It draws shared
 * objects from an ApplicationComponent and builds the others through PlayerActivityModule and
 * RecordingsModule provider methods. The Builder collects the two modules and the
 * ApplicationComponent, and build() creates default modules when none were given. No provided
 * object is cached in a field, so every inject call asks the modules again, for example the
 * heartbeat manager is requested per PlayerModel injection. Each value taken from the
 * ApplicationComponent goes through checkNotNull, so a null from it fails at injection time.
 */
package ch.rentevel.player;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.new_ad.video.InternalTracker;
import ch.rentevel.player.chromecast.CustomDataAdapter;
import ch.rentevel.player.chromecast.ProxyActivity;
import ch.rentevel.player.chromecast.ProxyActivity_MembersInjector;
import ch.rentevel.pvr.BroadcastRecordingManager;
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.pvr.RecordingsModule_ProvidesBroadcastRecordingManagerFactory;
import ch.rentevel.settings.DevicePreferences;

import com.google.android.gms.cast.framework.SessionManager;

import static dagger.internal.Preconditions.checkNotNull;

public final class DaggerPlayerActivityComponent implements PlayerActivityComponent {
    /**
     * These three references are copied from the Builder once in initialize and never change
     * afterwards.
     */
    private PlayerActivityModule playerActivityModule;

    private ApplicationComponent applicationComponent;

    private RecordingsModule recordingsModule;

    private DaggerPlayerActivityComponent(Builder builder) {
        initialize(builder);
    }

    public static DaggerPlayerActivityComponent.Builder builder() {
        return new DaggerPlayerActivityComponent.Builder();
    }

    private BroadcastRecordingManager getBroadcastRecordingManager() {
        // Builds the recording manager from the application's Retrofit, user container and context
        // through RecordingsModule. It is used only while assembling the CustomDataAdapter.
        return RecordingsModule_ProvidesBroadcastRecordingManagerFactory.proxyProvidesBroadcastRecordingManager(recordingsModule, checkNotNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"), checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"), checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    private CustomDataAdapter getCustomDataAdapter() {
        // The adapter needs a freshly obtained recording manager plus four application objects, so
        // each ProxyActivity injection builds a new chain.
        return PlayerActivityModule_ProvideConverterFactory.proxyProvideConverter(playerActivityModule, checkNotNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"), checkNotNull(applicationComponent.getSponsoredChannelClient(), "Cannot return null from a non-@Nullable component method"), getBroadcastRecordingManager(), checkNotNull(applicationComponent.getStationsFacade(), "Cannot return null from a non-@Nullable component method"), checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
    }

    private HeartbeatClient getHeartbeatClient() {
        return PlayerActivityModule_ProvidesHeartbeatClientFactory.proxyProvidesHeartbeatClient(playerActivityModule, checkNotNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
    }

    private HeartBeatManager getHeartBeatManager() {
        // The manager depends on a heartbeat client that is built from the application's Retrofit
        // just before it.
        return PlayerActivityModule_HearthBeatManagerFactory.proxyHearthBeatManager(playerActivityModule, getHeartbeatClient());
    }

    private DevicePreferences getDevicePreferences() {
        return PlayerActivityModule_ProvidesDevicePreferencesFactory.proxyProvidesDevicePreferences(playerActivityModule, checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    private InternalTracker getInternalTracker() {
        return PlayerActivityModule_ProvidesInternalTrackerFactory.proxyProvidesInternalTracker(playerActivityModule, checkNotNull(applicationComponent.getInternalTrackingFacade(), "Cannot return null from a non-@Nullable component method"));
    }

    private SessionManager getSessionManager() {
        return PlayerActivityModule_ProvidesSessionManagerFactory.proxyProvidesSessionManager(playerActivityModule, checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Must run from the constructor before any get or inject method, because they all read these
     * fields.
     */
    private void initialize(final Builder builder) {
        this.playerActivityModule = builder.playerActivityModule;
        this.applicationComponent = builder.applicationComponent;
        this.recordingsModule = builder.recordingsModule;
    }

    @Override
    public void inject(ProxyActivity proxyActivity) {
        injectProxyActivity(proxyActivity);
    }

    @Override
    public void inject(PlayerModel playerModel) {
        injectPlayerModel(playerModel);
    }

    private ProxyActivity injectProxyActivity(ProxyActivity instance) {
        ProxyActivity_MembersInjector.injectCustomDataRecoveryConverter(instance, getCustomDataAdapter());
        return instance;
    }

    /**
     * Sets twelve PlayerModel members in a fixed order. The first null value from the
     * ApplicationComponent stops it with a NullPointerException, so members after that point stay
     * unset.
     */
    private PlayerModel injectPlayerModel(PlayerModel instance) {
        PlayerModel_MembersInjector.injectHeartBeatManager(instance, getHeartBeatManager());
        // checkNotNull returns the value when it is non-null and otherwise throws a
        // NullPointerException carrying this message.
        PlayerModel_MembersInjector.injectGrayLogClient(instance, checkNotNull(applicationComponent.getGrayLogClient(), "Cannot return null from a non-@Nullable component method"));
        PlayerModel_MembersInjector.injectDevicePreferences(instance, getDevicePreferences());
        PlayerModel_MembersInjector.injectAnalyticsTracker(instance, checkNotNull(applicationComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method"));
        PlayerModel_MembersInjector.injectInternalTrackingFacade(instance, checkNotNull(applicationComponent.getInternalTrackingFacade(), "Cannot return null from a non-@Nullable component method"));
        PlayerModel_MembersInjector.injectContext(instance, checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
        PlayerModel_MembersInjector.injectAdsInternalTracker(instance, getInternalTracker());
        PlayerModel_MembersInjector.injectCastSessionManager(instance, getSessionManager());
        PlayerModel_MembersInjector.injectBrandingFacade(instance, checkNotNull(applicationComponent.getBrandingFacade(), "Cannot return null from a non-@Nullable component method"));
        PlayerModel_MembersInjector.injectUserContainer(instance, checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
        PlayerModel_MembersInjector.injectStationsFacade(instance, checkNotNull(applicationComponent.getStationsFacade(), "Cannot return null from a non-@Nullable component method"));
        PlayerModel_MembersInjector.injectSponsoredChannelClient(instance, checkNotNull(applicationComponent.getSponsoredChannelClient(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    public static final class Builder {
        private PlayerActivityModule playerActivityModule;

        private ApplicationComponent applicationComponent;

        private RecordingsModule recordingsModule;

        private Builder() {
        }

        public DaggerPlayerActivityComponent.Builder playerActivityModule(PlayerActivityModule playerActivityModule) {
            this.playerActivityModule = checkNotNull(playerActivityModule);
            return this;
        }

        public DaggerPlayerActivityComponent.Builder recordingsModule(RecordingsModule recordingsModule) {
            this.recordingsModule = checkNotNull(recordingsModule);
            return this;
        }

        public DaggerPlayerActivityComponent.Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Builder setters reject null at once. build() only complains about a missing
         * ApplicationComponent, because the two modules can be created with their no-argument
         * constructors.
         */
        public PlayerActivityComponent build() {
            if (playerActivityModule == null) {
                this.playerActivityModule = new PlayerActivityModule();
            }
            if (recordingsModule == null) {
                this.recordingsModule = new RecordingsModule();
            }
            // Unlike the modules, the ApplicationComponent has no default, so building without it
            // throws IllegalStateException.
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerPlayerActivityComponent(this);
        }
    }
}
