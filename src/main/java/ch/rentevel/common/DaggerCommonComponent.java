/*
 * Builds a Dagger object graph from up to four module instances and uses it to fill the injectable
 * fields of eight app classes. Builder collects the modules, the constructor hands them to
 * initialize, which wires every provider and members injector in dependency order, and each inject
 * call then passes its target to exactly one members injector. Providers wrapped in DoubleCheck
 * keep one instance for the life of this component, so all targets injected through the same
 * component share one AuthenticationManager, AnalyticsTracker, UserContainer, LoginClient and
 * BroadcastRecordingManager.
 */
package ch.rentevel.common;

import android.content.Context;
import android.content.SharedPreferences;

import ch.rentevel.ApplicationModule;
import ch.rentevel.ApplicationModule_ProvideGrayLogFactory;
import ch.rentevel.ApplicationModule_ProvidesContextFactory;
import ch.rentevel.ApplicationModule_ProvidesSharedPreferencesFactory;
import ch.rentevel.ApplicationModule_ProvidesRentevelFactory;
import ch.rentevel.RentevelApplication;
import ch.rentevel.RentevelApplication_MembersInjector;
import ch.rentevel.common.upsell.UpsellDialogFactory;
import ch.rentevel.common.upsell.UpsellDialogFactory_MembersInjector;
import ch.rentevel.common.upsell.UpsellRenderingActivity;
import ch.rentevel.common.upsell.UpsellRenderingActivity_MembersInjector;
import ch.rentevel.di.StationsModule;
import ch.rentevel.genres.GenresModule;
import ch.rentevel.livetv.LiveTvActivity;
import ch.rentevel.livetv.LiveTvActivity_MembersInjector;
import ch.rentevel.log.GrayLogClient;
import ch.rentevel.login.AccountManager;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.AuthenticationModule;
import ch.rentevel.login.AuthenticationModule_ProvideAuthenticationManagerFactory;
import ch.rentevel.login.AuthenticationModule_ProvideUserContainerFactory;
import ch.rentevel.login.AuthenticationModule_ProvidesAccountManagerFactory;
import ch.rentevel.login.AuthenticationModule_ProvidesLoginClientFactory;
import ch.rentevel.login.LoginClient;
import ch.rentevel.login.ResetPasswordActivity;
import ch.rentevel.login.ResetPasswordActivity_MembersInjector;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.BroadcastRecordingManager;
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.pvr.RecordingsModule_ProvidesBroadcastRecordingManagerFactory;
import ch.rentevel.pvr.ScheduleRecordingDialog;
import ch.rentevel.pvr.ScheduleRecordingDialog_MembersInjector;
import ch.rentevel.pvr.StatsFragment;
import ch.rentevel.pvr.StatsFragment_MembersInjector;
import ch.rentevel.settings.SettingsSynchronizerModule;
import ch.rentevel.splash.AppSettingsModule;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.tracking.TrackingModule;
import ch.rentevel.tracking.TrackingModule_ProvideAnalyticsTrackerFactory;
import ch.rentevel.tvguide.DatePickerDialog;
import ch.rentevel.tvguide.DatePickerDialog_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCommonComponent implements CommonComponent {
  private Provider<RentevelApplication> providesRentevelProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  /**
   * Scoped through DoubleCheck in initialize, so the application injector, the tracker and the
   * account manager all receive the same AuthenticationManager object.
   */
  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private MembersInjector<RentevelApplication> rentevelApplicationMembersInjector;

  private MembersInjector<LiveTvActivity> liveTvActivityMembersInjector;

  /**
   * Not wrapped in DoubleCheck, so each get, such as one per ResetPasswordActivity injection, goes
   * back to the authentication module.
   */
  private Provider<AccountManager> providesAccountManagerProvider;

  private MembersInjector<ResetPasswordActivity> resetPasswordActivityMembersInjector;

  private Provider<BroadcastRecordingManager> providesBroadcastRecordingManagerProvider;

  private MembersInjector<StatsFragment> statsFragmentMembersInjector;

  private MembersInjector<ScheduleRecordingDialog> scheduleRecordingDialogMembersInjector;

  private MembersInjector<UpsellRenderingActivity> upsellRenderingActivityMembersInjector;

  private MembersInjector<UpsellDialogFactory> upsellDialogFactoryMembersInjector;

  private MembersInjector<DatePickerDialog> datePickerDialogMembersInjector;

  /**
   * Unscoped, so every get goes back to the application module.
   */
  private Provider<Context> providesContextProvider;

  private Provider<LoginClient> providesLoginClientProvider;

  private Provider<GrayLogClient> provideGrayLogProvider;

  private Provider<AnalyticsTracker> provideAnalyticsTrackerProvider;

  private Provider<UserContainer> provideUserContainerProvider;

  /**
   * Private so the only way in is Builder.build, which ensures every module field is non-null
   * before initialize reads it.
   */
  private DaggerCommonComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Order matters in this method: each factory receives provider objects at the moment it is
    // created, so a provider field must be assigned before any line that passes it on, or that
    // factory would hold null.
    this.providesContextProvider =
        ApplicationModule_ProvidesContextFactory.create(builder.applicationModule);

    // DoubleCheck keeps the first LoginClient the factory returns and hands that same object to
    // every later get, including those made by the authentication manager and account manager
    // factories.
    this.providesLoginClientProvider =
        DoubleCheck.provider(
            AuthenticationModule_ProvidesLoginClientFactory.create(builder.authenticationModule));

    this.providesSharedPreferencesProvider =
        ApplicationModule_ProvidesSharedPreferencesFactory.create(builder.applicationModule);

    // Needs providesSharedPreferencesProvider from the step above; the single UserContainer is
    // shared by the authentication, recordings, stats, scheduling and upsell paths.
    this.provideUserContainerProvider =
        DoubleCheck.provider(
            AuthenticationModule_ProvideUserContainerFactory.create(
                builder.authenticationModule, providesSharedPreferencesProvider));

    this.provideGrayLogProvider =
        ApplicationModule_ProvideGrayLogFactory.create(builder.applicationModule);

    // Takes four providers assigned above; for example, the first inject(RentevelApplication) asks
    // this provider, which builds the manager from context, login client, user container and
    // GrayLog client, and later gets return that same object.
    this.provideAuthenticationManagerProvider =
        DoubleCheck.provider(
            AuthenticationModule_ProvideAuthenticationManagerFactory.create(
                builder.authenticationModule,
                providesContextProvider,
                providesLoginClientProvider,
                provideUserContainerProvider,
                provideGrayLogProvider));

    this.providesRentevelProvider =
        ApplicationModule_ProvidesRentevelFactory.create(builder.applicationModule);

    // Must follow the authentication manager because it reads that provider; the one tracker is
    // shared by the application and four UI targets.
    this.provideAnalyticsTrackerProvider =
        DoubleCheck.provider(
            TrackingModule_ProvideAnalyticsTrackerFactory.create(
                builder.trackingModule, providesRentevelProvider, provideAuthenticationManagerProvider));

    // DoubleCheck providers build nothing here; their objects are created on the first get, which
    // an inject call triggers.
    this.rentevelApplicationMembersInjector =
        RentevelApplication_MembersInjector.create(
            provideAuthenticationManagerProvider, provideAnalyticsTrackerProvider);

    this.liveTvActivityMembersInjector =
        LiveTvActivity_MembersInjector.create(provideAnalyticsTrackerProvider);

    this.providesAccountManagerProvider =
        AuthenticationModule_ProvidesAccountManagerFactory.create(
            builder.authenticationModule,
            providesLoginClientProvider,
            provideAuthenticationManagerProvider);

    this.resetPasswordActivityMembersInjector =
        ResetPasswordActivity_MembersInjector.create(providesAccountManagerProvider);

    // Scoped, and reads the user container and context providers, both assigned earlier in this
    // method.
    this.providesBroadcastRecordingManagerProvider =
        DoubleCheck.provider(
            RecordingsModule_ProvidesBroadcastRecordingManagerFactory.create(
                builder.recordingsModule, provideUserContainerProvider, providesContextProvider));

    this.statsFragmentMembersInjector =
        StatsFragment_MembersInjector.create(
            providesBroadcastRecordingManagerProvider, provideUserContainerProvider);

    this.scheduleRecordingDialogMembersInjector =
        ScheduleRecordingDialog_MembersInjector.create(provideUserContainerProvider);

    this.upsellRenderingActivityMembersInjector =
        UpsellRenderingActivity_MembersInjector.create(
            provideUserContainerProvider, provideAnalyticsTrackerProvider);

    this.upsellDialogFactoryMembersInjector =
        UpsellDialogFactory_MembersInjector.create(provideAnalyticsTrackerProvider);

    this.datePickerDialogMembersInjector =
        DatePickerDialog_MembersInjector.create(provideAnalyticsTrackerProvider);
  }

  @Override
  public void inject(RentevelApplication rentevelApplication) {
    // Both providers behind this injector are scoped, so calling inject again on the application
    // reassigns the same objects.
    rentevelApplicationMembersInjector.injectMembers(rentevelApplication);
  }

  @Override
  public void inject(LiveTvActivity liveTvActivity) {
    liveTvActivityMembersInjector.injectMembers(liveTvActivity);
  }

  @Override
  public void inject(ResetPasswordActivity resetPasswordActivity) {
    // Because the AccountManager provider is unscoped, each activity injected here may get a
    // separate AccountManager built over the shared login client and authentication manager.
    resetPasswordActivityMembersInjector.injectMembers(resetPasswordActivity);
  }

  @Override
  public void inject(StatsFragment statsFragment) {
    statsFragmentMembersInjector.injectMembers(statsFragment);
  }

  @Override
  public void inject(ScheduleRecordingDialog scheduleRecordingDialog) {
    scheduleRecordingDialogMembersInjector.injectMembers(scheduleRecordingDialog);
  }

  @Override
  public void inject(UpsellRenderingActivity upsellRenderingActivity) {
    upsellRenderingActivityMembersInjector.injectMembers(upsellRenderingActivity);
  }

  @Override
  public void inject(UpsellDialogFactory upsellDialogFactory) {
    upsellDialogFactoryMembersInjector.injectMembers(upsellDialogFactory);
  }

  @Override
  public void inject(DatePickerDialog datePickerDialog) {
    datePickerDialogMembersInjector.injectMembers(datePickerDialog);
  }

  /**
   * The application module has no default and must be supplied; the other three stored modules
   * fall back to new instances in build.
   */
  public static final class Builder {
    private AuthenticationModule authenticationModule;

    private ApplicationModule applicationModule;

    private TrackingModule trackingModule;

    private RecordingsModule recordingsModule;

    private Builder() {}

    public CommonComponent build() {
      // No default exists for ApplicationModule, so a missing one fails here with
      // IllegalStateException rather than later inside initialize.
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // Defaults are created only when the caller supplied none, so a module passed to a setter is
      // kept.
      if (authenticationModule == null) {
        this.authenticationModule = new AuthenticationModule();
      }
      if (trackingModule == null) {
        this.trackingModule = new TrackingModule();
      }
      if (recordingsModule == null) {
        this.recordingsModule = new RecordingsModule();
      }
      // Each build returns a new component with its own scoped instances; two components built
      // from one builder share module objects but not the cached singletons.
      return new DaggerCommonComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // checkNotNull throws NullPointerException on null, so the missing-module check in build is
      // reached only when this setter was never called.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder authenticationModule(AuthenticationModule authenticationModule) {
      this.authenticationModule = Preconditions.checkNotNull(authenticationModule);
      return this;
    }

    public Builder trackingModule(TrackingModule trackingModule) {
      this.trackingModule = Preconditions.checkNotNull(trackingModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder stationsModule(StationsModule stationsModule) {
      // Null is still rejected with NullPointerException even though the argument is then dropped.
      Preconditions.checkNotNull(stationsModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder genresModule(GenresModule genresModule) {
      Preconditions.checkNotNull(genresModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder appSettingsModule(AppSettingsModule appSettingsModule) {
      Preconditions.checkNotNull(appSettingsModule);
      return this;
    }

    public Builder recordingsModule(RecordingsModule recordingsModule) {
      this.recordingsModule = Preconditions.checkNotNull(recordingsModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder settingsSynchronizerModule(SettingsSynchronizerModule settingsSynchronizerModule) {
      Preconditions.checkNotNull(settingsSynchronizerModule);
      return this;
    }
  }
}
