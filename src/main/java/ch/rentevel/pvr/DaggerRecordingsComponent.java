/*
 * Builds and holds the object graph for the recordings screens. The Builder collects module
 * instances, build() fills in defaults, and the private constructor wires every provider once, in
 * initialize. Providers wrapped with DoubleCheck hand out one shared instance for the life of this
 * component, while the others call their module method on every get(). Apart from builder(), the
 * public entry points are the inject methods, each passing its target to a MembersInjector that
 * pulls from these providers to set the target's fields.
 */
package ch.rentevel.pvr;

import android.content.Context;
import android.content.SharedPreferences;

import ch.rentevel.ApplicationModule;
import ch.rentevel.ApplicationModule_ProvideGrayLogFactory;
import ch.rentevel.ApplicationModule_ProvidesContextFactory;
import ch.rentevel.ApplicationModule_ProvidesSharedPreferencesFactory;
import ch.rentevel.ApplicationModule_ProvidesRentevelFactory;
import ch.rentevel.RentevelApplication;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.broadcasts.BroadcastsModule_ProvideBroadcastDaoFactory;
import ch.rentevel.di.StationsModule;
import ch.rentevel.genres.GenresModule;
import ch.rentevel.log.GrayLogClient;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.AuthenticationModule;
import ch.rentevel.login.AuthenticationModule_ProvideAuthenticationManagerFactory;
import ch.rentevel.login.AuthenticationModule_ProvideUserContainerFactory;
import ch.rentevel.login.AuthenticationModule_ProvidesLoginClientFactory;
import ch.rentevel.login.LoginClient;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.downloads.DownloadedBroadcastDao;
import ch.rentevel.pvr.downloads.DownloadsClient;
import ch.rentevel.pvr.downloads.DownloadsManager;
import ch.rentevel.pvr.downloads.DownloadsModule;
import ch.rentevel.pvr.downloads.DownloadsModule_ProvidesDownloadsApiClientFactory;
import ch.rentevel.pvr.downloads.DownloadsModule_ProvidesDownloadsManagerFactory;
import ch.rentevel.pvr.downloads.DownloadsModule_ProvidesDownloadsNotificationsControllerFactory;
import ch.rentevel.pvr.ready.ReadyRecordingsFragment;
import ch.rentevel.pvr.ready.ReadyRecordingsFragment_MembersInjector;
import ch.rentevel.pvr.ready.ReadyRecordingsPresenterModule;
import ch.rentevel.pvr.ready.ReadyRecordingsPresenterModule_ProvidesPresenterFactory;
import ch.rentevel.pvr.scheduled.ScheduledRecordingsFragment;
import ch.rentevel.pvr.scheduled.ScheduledRecordingsFragment_MembersInjector;
import ch.rentevel.pvr.scheduled.ScheduledRecordingsPresenterModule;
import ch.rentevel.pvr.scheduled.ScheduledRecordingsPresenterModule_ProvidesPresenterFactory;
import ch.rentevel.pvr.series.RecordedSeriesGroupsFragment;
import ch.rentevel.pvr.series.RecordedSeriesGroupsFragment_MembersInjector;
import ch.rentevel.pvr.series.RecordedSeriesGroupsPresenterModule;
import ch.rentevel.pvr.series.RecordedSeriesGroupsPresenterModule_ProvidesPresenterFactory;
import ch.rentevel.splash.AppSettingsModule;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.tracking.TrackingModule;
import ch.rentevel.tracking.TrackingModule_ProvideAnalyticsTrackerFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRecordingsComponent implements RecordingsComponent {

  /**
   * Not wrapped in DoubleCheck, so each get() calls the module method again; the downloads manager
   * and the downloads client are therefore not guaranteed to receive the same DAO object.
   */
  private Provider<DownloadedBroadcastDao> provideBroadcastDaoProvider;
  private Provider<DownloadsClient> provideDownloadsApiClientProvider;
  /**
   * Held as a raw Provider, as are the three presenter providers, which is why initialize
   * suppresses unchecked warnings. The DoubleCheck wrapper makes the controller one shared
   * instance.
   */
  private Provider provideDownloadsNotificationsControllerProvider;
  private Provider<DownloadsManager> provideDownloadsManagerProvider;
  private Provider<Context> providesContextProvider;
  private Provider<SharedPreferences> providesSharedPreferencesProvider;
  /**
   * Scoped: presenters, injectors, clients and managers in this component all see the same user
   * container, built from the shared-preferences provider.
   */
  private Provider<UserContainer> provideUserContainerProvider;
  private Provider<BroadcastRecordingManager> provideBroadcastRecordingManagerProvider;
  /**
   * Unscoped presenter provider for the ready list, so each injected fragment gets a fresh
   * presenter while still sharing the scoped managers. For example, injecting two
   * ReadyRecordingsFragments yields two presenters but one DownloadsManager.
   */
  private Provider providesPresenterProvider;
  private MembersInjector<ReadyRecordingsFragment> readyRecordingsFragmentMembersInjector;
  private Provider<RecordingClient> provideRecordingClientProvider;
  /**
   * Unscoped like the ready presenter provider, feeding the scheduled-recordings fragment
   * injector.
   */
  private Provider providesPresenterProvider2;
  private MembersInjector<ScheduledRecordingsFragment>
      scheduledRecordingsFragmentMembersInjector;
  /**
   * Unscoped presenter provider feeding the series-groups fragment injector.
   */
  private Provider providesPresenterProvider3;
  private MembersInjector<RecordedSeriesGroupsFragment>
      recordedSeriesGroupsFragmentMembersInjector;
  private MembersInjector<RecordingDataSource> recordingDataSourceMembersInjector;
  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
  /**
   * Unscoped, as is the GrayLog provider; each get() goes back to the application module.
   */
  private Provider<RentevelApplication> providesRentevelProvider;
  private Provider<LoginClient> providesLoginClientProvider;
  private Provider<GrayLogClient> provideGrayLogProvider;
  private Provider<AnalyticsTracker> provideAnalyticsTrackerProvider;
  private MembersInjector<RecordingsActivity> recordingsActivityMembersInjector;

  /**
   * Private, so the only way in is Builder.build(), which guarantees every module field that
   * initialize reads is non-null.
   */
  private DaggerRecordingsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once, from the constructor. Order matters: each factory's create receives the value its
   * provider arguments hold at that moment, so a field must be assigned above every factory that
   * uses it. Moving the user container below the recording manager, for instance, would pass that
   * factory a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.providesContextProvider =
        ApplicationModule_ProvidesContextFactory.create(builder.applicationModule);

    this.providesSharedPreferencesProvider =
        ApplicationModule_ProvidesSharedPreferencesFactory.create(builder.applicationModule);

    // DoubleCheck keeps the first instance produced by get() and returns it on every later call,
    // so one user container exists per component.
    this.provideUserContainerProvider =
        DoubleCheck.provider(
            AuthenticationModule_ProvideUserContainerFactory.create(
                builder.authenticationModule, this.providesSharedPreferencesProvider));

    this.provideBroadcastRecordingManagerProvider =
        DoubleCheck.provider(
            RecordingsModule_ProvidesBroadcastRecordingManagerFactory.create(
                builder.recordingsModule,
                this.provideUserContainerProvider,
                this.providesContextProvider));

    // No DoubleCheck, so each get() asks the module for a new presenter built from the context,
    // the scoped recording manager and the user container.
    this.providesPresenterProvider =
        ReadyRecordingsPresenterModule_ProvidesPresenterFactory.create(
            builder.readyRecordingsPresenterModule,
            this.providesContextProvider,
            this.provideBroadcastRecordingManagerProvider,
            this.provideUserContainerProvider);

    this.provideBroadcastDaoProvider =
        BroadcastsModule_ProvideBroadcastDaoFactory.create(
            builder.broadcastsModule, this.providesContextProvider);

    // Scoped, so notifications for every download go through one controller instance.
    this.provideDownloadsNotificationsControllerProvider =
        DoubleCheck.provider(
            DownloadsModule_ProvidesDownloadsNotificationsControllerFactory.create(
                builder.downloadsModule, this.providesContextProvider));

    // Depends on the DAO, the notifications controller and the context, so all three must already
    // be assigned above this line.
    this.provideDownloadsManagerProvider =
        DoubleCheck.provider(
            DownloadsModule_ProvidesDownloadsManagerFactory.create(
                builder.downloadsModule,
                this.provideBroadcastDaoProvider,
                this.provideDownloadsNotificationsControllerProvider,
                this.providesContextProvider));

    // Receives the unscoped DAO provider, so its DAO comes from its own module call rather than
    // through the downloads manager.
    this.provideDownloadsApiClientProvider =
        DoubleCheck.provider(
            DownloadsModule_ProvidesDownloadsApiClientFactory.create(
                builder.downloadsModule,
                this.provideBroadcastDaoProvider,
                this.provideUserContainerProvider));

    // Shared by the ready and scheduled fragments and by RecordingDataSource through their
    // injectors.
    this.provideRecordingClientProvider =
        DoubleCheck.provider(
            RecordingsModule_ProvidesRecordingClientFactory.create(
                builder.recordingsModule,
                this.provideUserContainerProvider,
                this.providesContextProvider));

    this.providesRentevelProvider =
        ApplicationModule_ProvidesRentevelFactory.create(builder.applicationModule);

    this.providesLoginClientProvider =
        DoubleCheck.provider(
            AuthenticationModule_ProvidesLoginClientFactory.create(builder.authenticationModule));

    this.provideGrayLogProvider =
        ApplicationModule_ProvideGrayLogFactory.create(builder.applicationModule);

    // Needs the login client, user container and GrayLog providers, all assigned above; it is in
    // turn needed by the analytics tracker.
    this.provideAuthenticationManagerProvider =
        DoubleCheck.provider(
            AuthenticationModule_ProvideAuthenticationManagerFactory.create(
                builder.authenticationModule,
                this.providesContextProvider,
                this.providesLoginClientProvider,
                this.provideUserContainerProvider,
                this.provideGrayLogProvider));

    // Must follow the authentication manager because it is built from it together with the
    // application provider.
    this.provideAnalyticsTrackerProvider =
        DoubleCheck.provider(
            TrackingModule_ProvideAnalyticsTrackerFactory.create(
                builder.trackingModule,
                this.providesRentevelProvider,
                this.provideAuthenticationManagerProvider));

    // Member injectors come last because they take providers from every earlier step; this one
    // needs six of them.
    this.readyRecordingsFragmentMembersInjector =
        ReadyRecordingsFragment_MembersInjector.create(
            this.providesPresenterProvider,
            this.provideDownloadsManagerProvider,
            this.provideUserContainerProvider,
            this.provideDownloadsApiClientProvider,
            this.provideRecordingClientProvider,
            this.provideAnalyticsTrackerProvider);

    // Same unscoped pattern as the ready presenter, but the factory takes the recording manager,
    // user container and context in that order.
    this.providesPresenterProvider2 =
        ScheduledRecordingsPresenterModule_ProvidesPresenterFactory.create(
            builder.scheduledRecordingsPresenterModule,
            this.provideBroadcastRecordingManagerProvider,
            this.provideUserContainerProvider,
            this.providesContextProvider);

    this.scheduledRecordingsFragmentMembersInjector =
        ScheduledRecordingsFragment_MembersInjector.create(
            this.providesPresenterProvider2,
            this.provideAnalyticsTrackerProvider,
            this.provideBroadcastRecordingManagerProvider,
            this.provideRecordingClientProvider,
            this.provideUserContainerProvider);

    this.providesPresenterProvider3 =
        RecordedSeriesGroupsPresenterModule_ProvidesPresenterFactory.create(
            builder.recordedSeriesGroupsPresenterModule,
            this.providesContextProvider,
            this.provideUserContainerProvider);

    // The series screen receives only its presenter and the analytics tracker.
    this.recordedSeriesGroupsFragmentMembersInjector =
        RecordedSeriesGroupsFragment_MembersInjector.create(
            this.providesPresenterProvider3, this.provideAnalyticsTrackerProvider);

    // Gives the data source the shared user container and recording client.
    this.recordingDataSourceMembersInjector =
        RecordingDataSource_MembersInjector.create(
            this.provideUserContainerProvider, this.provideRecordingClientProvider);

    // The activity receives only the analytics tracker and user container.
    this.recordingsActivityMembersInjector =
        RecordingsActivity_MembersInjector.create(
            this.provideAnalyticsTrackerProvider, this.provideUserContainerProvider);
  }

  @Override
  public void inject(ReadyRecordingsFragment readyRecordingsFragment) {
    // Fills the fragment's injected fields from the providers; injecting again supplies a new
    // presenter but the same scoped objects.
    readyRecordingsFragmentMembersInjector.injectMembers(readyRecordingsFragment);
  }

  @Override
  public void inject(ScheduledRecordingsFragment scheduledRecordingsFragment) {
    scheduledRecordingsFragmentMembersInjector.injectMembers(scheduledRecordingsFragment);
  }

  @Override
  public void inject(RecordedSeriesGroupsFragment recordedSeriesGroupsFragment) {
    recordedSeriesGroupsFragmentMembersInjector.injectMembers(recordedSeriesGroupsFragment);
  }

  @Override
  public void inject(RecordingDataSource recordingDataSource) {
    // RecordingDataSource is injected through the same component as the screens, so it shares
    // their scoped recording client.
    recordingDataSourceMembersInjector.injectMembers(recordingDataSource);
  }

  @Override
  public void inject(RecordingsActivity activity) {
    recordingsActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects module instances before the component exists; every setter returns this for chaining,
   * and build() supplies defaults for any module left unset.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;
    private TrackingModule trackingModule;
    private AuthenticationModule authenticationModule;
    private BroadcastsModule broadcastsModule;
    private RecordingsModule recordingsModule;
    private DownloadsModule downloadsModule;
    private ReadyRecordingsPresenterModule readyRecordingsPresenterModule;
    private ScheduledRecordingsPresenterModule scheduledRecordingsPresenterModule;
    private RecordedSeriesGroupsPresenterModule recordedSeriesGroupsPresenterModule;

    private Builder() {}

    /**
     * Only ApplicationModule is mandatory; the others fall back to no-argument instances. Example:
     * builder().applicationModule(m).build() creates all eight remaining modules itself and passes
     * this builder to the new component.
     */
    public RecordingsComponent build() {
      // The message carries the module's canonical class name so the failure names what is
      // missing.
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (authenticationModule == null) {
        this.authenticationModule = new AuthenticationModule();
      }
      if (recordingsModule == null) {
        this.recordingsModule = new RecordingsModule();
      }
      if (readyRecordingsPresenterModule == null) {
        this.readyRecordingsPresenterModule = new ReadyRecordingsPresenterModule();
      }
      if (broadcastsModule == null) {
        this.broadcastsModule = new BroadcastsModule();
      }
      if (downloadsModule == null) {
        this.downloadsModule = new DownloadsModule();
      }
      if (trackingModule == null) {
        this.trackingModule = new TrackingModule();
      }
      if (scheduledRecordingsPresenterModule == null) {
        this.scheduledRecordingsPresenterModule = new ScheduledRecordingsPresenterModule();
      }
      if (recordedSeriesGroupsPresenterModule == null) {
        this.recordedSeriesGroupsPresenterModule = new RecordedSeriesGroupsPresenterModule();
      }
      return new DaggerRecordingsComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null can never reach
     * build() and be mistaken for an unset module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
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
     * Rejects null but does not store the module, so build() behaves the same whether or not this
     * is called; the same holds for genresModule and appSettingsModule.
     */
    @Deprecated
    public Builder stationsModule(StationsModule stationsModule) {
      Preconditions.checkNotNull(stationsModule);
      return this;
    }

    @Deprecated
    public Builder genresModule(GenresModule genresModule) {
      Preconditions.checkNotNull(genresModule);
      return this;
    }

    public Builder broadcastsModule(BroadcastsModule broadcastsModule) {
      this.broadcastsModule = Preconditions.checkNotNull(broadcastsModule);
      return this;
    }

    @Deprecated
    public Builder appSettingsModule(AppSettingsModule appSettingsModule) {
      Preconditions.checkNotNull(appSettingsModule);
      return this;
    }

    /**
     * A module set here replaces the default instance build() would otherwise create.
     */
    public Builder recordingsModule(RecordingsModule recordingsModule) {
      this.recordingsModule = Preconditions.checkNotNull(recordingsModule);
      return this;
    }

    public Builder downloadsModule(DownloadsModule downloadsModule) {
      this.downloadsModule = Preconditions.checkNotNull(downloadsModule);
      return this;
    }

    /**
     * Lets a caller supply its own presenter module for the ready list instead of the default one
     * build() creates.
     */
    public Builder readyRecordingsPresenterModule(
        ReadyRecordingsPresenterModule readyRecordingsPresenterModule) {
      this.readyRecordingsPresenterModule = Preconditions.checkNotNull(
          readyRecordingsPresenterModule);
      return this;
    }

    public Builder scheduledRecordingsPresenterModule(
        ScheduledRecordingsPresenterModule scheduledRecordingsPresenterModule) {
      this.scheduledRecordingsPresenterModule = Preconditions.checkNotNull(
          scheduledRecordingsPresenterModule);
      return this;
    }

    public Builder recordedSeriesGroupsPresenterModule(
        RecordedSeriesGroupsPresenterModule recordedSeriesGroupsPresenterModule) {
      this.recordedSeriesGroupsPresenterModule = Preconditions.checkNotNull(
          recordedSeriesGroupsPresenterModule);
      return this;
    }
  }
}
