/*
 * Implements SplashComponent by filling the @Inject fields of SplashModel and SyncAdapter from
 * three sources: objects exported by ApplicationComponent, and the provider methods of
 * SplashModule and SettingsSynchronizerModule. Builder collects those three, default-constructing
 * either module when none is given but refusing to build without the application component.
 * initialize then copies them into the fields that every later call reads. No instance is cached
 * here: each inject call asks the application component again and invokes the module provider
 * methods anew, so two injected models receive separate clients and handlers. Every value taken
 * from ApplicationComponent is null-checked and fails with NullPointerException if absent.
 */
package ch.rentevel.splash;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.application.ApplicationSettingsClient;
import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.livetv.BroadcastsClient;
import ch.rentevel.new_ad.video.InternalTracker;
import ch.rentevel.notifications.FirebaseNotificationHandler;
import ch.rentevel.settings.SettingsSynchronizer;
import ch.rentevel.settings.SettingsSynchronizerModule;
import ch.rentevel.settings.SettingsSynchronizerModule_ProvidesSynchronizerFactory;
import ch.rentevel.splash.sync.SyncAdapter;
import ch.rentevel.splash.sync.SyncAdapter_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSplashComponent implements SplashComponent {
  /**
   * Set once by initialize and read by every helper below.
   */
  private ApplicationComponent applicationComponent;

  private SplashModule splashModule;

  private SettingsSynchronizerModule settingsSynchronizerModule;

  private DaggerSplashComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The settings client, broadcast repository and broadcasts client are all built from the
   * Retrofit instance the application component returns, each through its own SplashModule method.
   */
  private ApplicationSettingsClient getApplicationSettingsClient() {
    return SplashModule_ProvidesClientFactory.proxyProvidesClient(
        splashModule,
        Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private InternalTracker getInternalTracker() {
    return SplashModule_ProvidesInternalTrackerFactory.proxyProvidesInternalTracker(
        splashModule,
        Preconditions.checkNotNull(
            applicationComponent.getInternalTrackingFacade(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private BroadcastRepository getBroadcastRepository() {
    return SplashModule_ProvidesBroadcastRepositoryFactory.proxyProvidesBroadcastRepository(
        splashModule,
        Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private BroadcastsClient getBroadcastsClient() {
    return SplashModule_ProvidesBroadcastClientFactory.proxyProvidesBroadcastClient(
        splashModule,
        Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the notification handler from the application component's context, analytics tracker
   * and user container, plus a fresh broadcast repository and broadcasts client. Every call
   * therefore creates those two dependencies again.
   */
  private FirebaseNotificationHandler getFirebaseNotificationHandler() {
    return SplashModule_ProvidesFirebaseNotificationHandlerFactory
        .proxyProvidesFirebaseNotificationHandler(
            splashModule,
            Preconditions.checkNotNull(
                applicationComponent.getContext(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                applicationComponent.getAnalyticsTracker(),
                "Cannot return null from a non-@Nullable component method"),
            getBroadcastRepository(),
            Preconditions.checkNotNull(
                applicationComponent.getUserContainer(),
                "Cannot return null from a non-@Nullable component method"),
            getBroadcastsClient());
  }

  /**
   * Uses SettingsSynchronizerModule rather than SplashModule, passing it the application context
   * and language manager.
   */
  private SettingsSynchronizer getSettingsSynchronizer() {
    return SettingsSynchronizerModule_ProvidesSynchronizerFactory.proxyProvidesSynchronizer(
        settingsSynchronizerModule,
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getLanguageManager(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Must run before any inject call, since every helper dereferences these fields; the constructor
   * guarantees this.
   */
  private void initialize(final Builder builder) {
    this.applicationComponent = builder.applicationComponent;
    this.splashModule = builder.splashModule;
    this.settingsSynchronizerModule = builder.settingsSynchronizerModule;
  }

  /**
   * Both inject overloads return nothing; the private helpers return the instance they filled.
   */
  @Override
  public void inject(SplashModel splashModel) {
    injectSplashModel(splashModel);
  }

  @Override
  public void inject(SyncAdapter syncAdapter) {
    injectSyncAdapter(syncAdapter);
  }

  /**
   * Sets the ten fields of SplashModel one by one. A null from the application component aborts
   * partway and leaves the fields set so far in place.
   */
  private SplashModel injectSplashModel(SplashModel instance) {
    SplashModel_MembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    SplashModel_MembersInjector.injectAuthenticationManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getAuthenticationManager(),
            "Cannot return null from a non-@Nullable component method"));
    SplashModel_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
    SplashModel_MembersInjector.injectApplicationSettingsClient(
        instance, getApplicationSettingsClient());
    SplashModel_MembersInjector.injectApplicationPreferences(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getSettings(),
            "Cannot return null from a non-@Nullable component method"));
    // The IMA SDK factory comes from SplashModule alone and needs no application-component object.
    SplashModel_MembersInjector.injectSdkFactory(
        instance, SplashModule_ProvidesFactoryFactory.proxyProvidesFactory(splashModule));
    SplashModel_MembersInjector.injectAdsInternalTracker(instance, getInternalTracker());
    SplashModel_MembersInjector.injectFirebaseNotificationHandler(
        instance, getFirebaseNotificationHandler());
    // The SyncAdapterManager is taken from the application component, not built here, so
    // SplashModel and SyncAdapter both receive what that component returns.
    SplashModel_MembersInjector.injectSyncAdapterManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getSyncAdapterManager(),
            "Cannot return null from a non-@Nullable component method"));
    SplashModel_MembersInjector.injectSettingsSynchronizer(instance, getSettingsSynchronizer());
    return instance;
  }

  /**
   * Gives SyncAdapter only application-component objects; nothing from either module is used for
   * it.
   */
  private SyncAdapter injectSyncAdapter(SyncAdapter instance) {
    SyncAdapter_MembersInjector.injectSyncManager(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getSyncAdapterManager(),
            "Cannot return null from a non-@Nullable component method"));
    SyncAdapter_MembersInjector.injectGenresFacade(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getGenresFacade(),
            "Cannot return null from a non-@Nullable component method"));
    SyncAdapter_MembersInjector.injectStationsFacade(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getStationsFacade(),
            "Cannot return null from a non-@Nullable component method"));
    SyncAdapter_MembersInjector.injectRetrofit(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Each field stays null until its setter runs. build() checks the modules before the component,
   * so the modules are filled in even when a missing component then causes a throw.
   */
  public static final class Builder {
    private SplashModule splashModule;

    private SettingsSynchronizerModule settingsSynchronizerModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Example: builder().applicationComponent(app).build() yields a component with new
     * SplashModule and SettingsSynchronizerModule instances. builder().build() throws
     * IllegalStateException naming ApplicationComponent.
     */
    public SplashComponent build() {
      if (splashModule == null) {
        this.splashModule = new SplashModule();
      }
      if (settingsSynchronizerModule == null) {
        this.settingsSynchronizerModule = new SettingsSynchronizerModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSplashComponent(this);
    }

    /**
     * The setters reject null with NullPointerException, so the defaults in build() apply only
     * when a setter is never called.
     */
    public Builder splashModule(SplashModule splashModule) {
      this.splashModule = Preconditions.checkNotNull(splashModule);
      return this;
    }

    public Builder settingsSynchronizerModule(
        SettingsSynchronizerModule settingsSynchronizerModule) {
      this.settingsSynchronizerModule = Preconditions.checkNotNull(settingsSynchronizerModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
