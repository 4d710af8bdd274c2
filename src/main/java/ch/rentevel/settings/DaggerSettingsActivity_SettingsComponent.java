/*
 * Dagger component for the settings screen that wires Provider chains from five modules and hands
 * out a UserContainer, a settings presenter and an AnalyticsTracker. The Builder requires an
 * ApplicationModule and creates default instances of the other modules. The constructor then runs
 * initialize, which creates every provider in dependency order, each from factories and providers
 * already assigned above it. Providers wrapped in DoubleCheck build their object on the first get
 * and return that same object for the life of the component. The others call their module method
 * on every get. inject adds nothing, so SettingsActivity takes its objects through the three
 * getters.
 */
package ch.rentevel.settings;

import android.content.Context;
import android.content.SharedPreferences;

import ch.rentevel.ApplicationModule;
import ch.rentevel.ApplicationModule_ProvideGrayLogFactory;
import ch.rentevel.ApplicationModule_ProvideLanguageManagerFactory;
import ch.rentevel.ApplicationModule_ProvidesContextFactory;
import ch.rentevel.ApplicationModule_ProvidesSharedPreferencesFactory;
import ch.rentevel.ApplicationModule_ProvidesRentevelFactory;
import ch.rentevel.RentevelApplication;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.log.GrayLogClient;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.AuthenticationModule;
import ch.rentevel.login.AuthenticationModule_ProvideAuthenticationManagerFactory;
import ch.rentevel.login.AuthenticationModule_ProvideUserContainerFactory;
import ch.rentevel.login.AuthenticationModule_ProvidesLoginClientFactory;
import ch.rentevel.login.LoginClient;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.pvr.downloads.DownloadPreferences;
import ch.rentevel.pvr.downloads.DownloadsModule;
import ch.rentevel.pvr.downloads.DownloadsModule_ProvidesDownloadPreferencesFactory;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.tracking.TrackingModule;
import ch.rentevel.tracking.TrackingModule_ProvideAnalyticsTrackerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingsActivity_SettingsComponent implements SettingsActivity.SettingsComponent {
  private Provider<Context> providesContextProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<UserContainer> provideUserContainerProvider;

  private Provider<LanguageManager> provideLanguageManagerProvider;

  private Provider<Client> providesSettingsApiClientProvider;

  private Provider<DownloadPreferences> providesDownloadPreferencesProvider;

  private Provider<FirebaseClient> providesFirebaseClientProvider;

  private Provider<DevicePreferences> provideDevicePreferencesProvider;

  private Provider<Mvp.Model> provideSettingsModelProvider;

  private Provider<Mvp.Presenter> provideSettingsPresenterProvider;

  private Provider<RentevelApplication> providesRentevelProvider;

  private Provider<LoginClient> providesLoginClientProvider;

  private Provider<GrayLogClient> provideGrayLogProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<AnalyticsTracker> provideAnalyticsTrackerProvider;

  private DaggerSettingsActivity_SettingsComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * The order of steps matters: each factory receives providers assigned above it, and moving a
   * line above one of its inputs would pass a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    this.providesSharedPreferencesProvider = ApplicationModule_ProvidesSharedPreferencesFactory.create(builder.applicationModule);
    // The user container is cached, so the settings client, the settings model and the
    // authentication manager all share one UserContainer.
    this.provideUserContainerProvider = DoubleCheck.provider(AuthenticationModule_ProvideUserContainerFactory.create(builder.authenticationModule, providesSharedPreferencesProvider));
    this.provideLanguageManagerProvider = ApplicationModule_ProvideLanguageManagerFactory.create(builder.applicationModule);
    // One settings Client per component is built from the shared user container, and through it
    // one RestAdapter.
    this.providesSettingsApiClientProvider = DoubleCheck.provider(SettingsModule_ProvidesSettingsApiClientFactory.create(builder.settingsModule, provideUserContainerProvider));
    this.providesContextProvider = ApplicationModule_ProvidesContextFactory.create(builder.applicationModule);
    this.providesDownloadPreferencesProvider = DoubleCheck.provider(DownloadsModule_ProvidesDownloadPreferencesFactory.create(builder.downloadsModule, providesContextProvider));
    this.providesFirebaseClientProvider = SettingsModule_ProvidesFirebaseClientFactory.create(builder.settingsModule);
    this.provideDevicePreferencesProvider = SettingsModule_ProvideDevicePreferencesFactory.create(builder.settingsModule, providesContextProvider);
    // The model is cached and gathers eight inputs, so every presenter from this component sees
    // the same model.
    this.provideSettingsModelProvider = DoubleCheck.provider(SettingsModule_ProvideSettingsModelFactory.create(builder.settingsModule, provideLanguageManagerProvider, providesSettingsApiClientProvider, providesDownloadPreferencesProvider, provideUserContainerProvider, providesFirebaseClientProvider, provideDevicePreferencesProvider, providesContextProvider));
    // The presenter provider has no DoubleCheck, so each getPresenter call goes to the module
    // method again, while the model behind it stays shared.
    this.provideSettingsPresenterProvider = SettingsModule_ProvideSettingsPresenterFactory.create(builder.settingsModule, provideSettingsModelProvider);
    this.providesRentevelProvider = ApplicationModule_ProvidesRentevelFactory.create(builder.applicationModule);
    this.providesLoginClientProvider = DoubleCheck.provider(AuthenticationModule_ProvidesLoginClientFactory.create(builder.authenticationModule));
    this.provideGrayLogProvider = ApplicationModule_ProvideGrayLogFactory.create(builder.applicationModule);
    this.provideAuthenticationManagerProvider = DoubleCheck.provider(AuthenticationModule_ProvideAuthenticationManagerFactory.create(builder.authenticationModule, providesContextProvider, providesLoginClientProvider, provideUserContainerProvider, provideGrayLogProvider));
    // The tracker needs the application and the authentication manager, and the authentication
    // manager in turn pulls in the login client, the shared user container and the GrayLog client.
    this.provideAnalyticsTrackerProvider = DoubleCheck.provider(TrackingModule_ProvideAnalyticsTrackerFactory.create(builder.trackingModule, providesRentevelProvider, provideAuthenticationManagerProvider));
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    // The no-op injector sets nothing on the activity.
    MembersInjectors.<SettingsActivity>noOp().injectMembers(settingsActivity);
  }

  @Override
  public UserContainer getUserContainer() {
    // Returns the same cached UserContainer on every call, for the life of this component.
    return provideUserContainerProvider.get();
  }

  @Override
  public Mvp.Presenter getPresenter() {
    return provideSettingsPresenterProvider.get();
  }

  @Override
  public AnalyticsTracker getAnalyticsTracker() {
    return provideAnalyticsTrackerProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;
  
    private TrackingModule trackingModule;
  
    private AuthenticationModule authenticationModule;
  
    private SettingsModule settingsModule;
  
    private DownloadsModule downloadsModule;
  
    private Builder() {  
    }
  
    /**
     * Only the application module is required. A missing one fails here with
     * IllegalStateException, while the other four modules get default instances.
     */
    public SettingsActivity.SettingsComponent build() {  
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (authenticationModule == null) {
      this.authenticationModule = new AuthenticationModule();
    }
    if (settingsModule == null) {
      this.settingsModule = new SettingsModule();
    }
    if (downloadsModule == null) {
      this.downloadsModule = new DownloadsModule();
    }
    if (trackingModule == null) {
      this.trackingModule = new TrackingModule();
    }
      return new DaggerSettingsActivity_SettingsComponent(this);
    }
  
    public Builder applicationModule(ApplicationModule applicationModule) {  
      // A null module throws at once here rather than later in build.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  
    public Builder trackingModule(TrackingModule trackingModule) {  
      this.trackingModule = Preconditions.checkNotNull(trackingModule);
      return this;
    }
  
    public Builder authenticationModule(AuthenticationModule authenticationModule) {  
      this.authenticationModule = Preconditions.checkNotNull(authenticationModule);
      return this;
    }
  
    /**
     * The recordings module is checked for null and then dropped, because no provider in this
     * component uses it.
     */
    @Deprecated
    public Builder recordingsModule(RecordingsModule recordingsModule) {  
      Preconditions.checkNotNull(recordingsModule);
      return this;
    }
  
    public Builder settingsModule(SettingsModule settingsModule) {  
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }
  
    public Builder downloadsModule(DownloadsModule downloadsModule) {  
      this.downloadsModule = Preconditions.checkNotNull(downloadsModule);
      return this;
    }
  }
}
