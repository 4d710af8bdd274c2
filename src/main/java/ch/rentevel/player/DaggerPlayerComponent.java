/*
 * Wires the player screen's object graph. The builder collects six modules, initialize turns their
 * provider methods into a chain of Provider objects, and the component uses these to inject
 * PlayerActivity and ProxyActivity and to create ChromeCast players. Providers wrapped in
 * DoubleCheck return one cached instance for the life of this component: the user container, login
 * client, authentication manager, analytics tracker and recording manager. The others ask their
 * factory again on every get(). Because the user container and context providers are shared, the
 * presenter, recording manager and converter all see one user container per component.
 */
package ch.rentevel.player;

import android.content.Context;
import android.content.SharedPreferences;

import ch.rentevel.ApplicationModule;
import ch.rentevel.ApplicationModule_ProvideGrayLogFactory;
import ch.rentevel.ApplicationModule_ProvidesContextFactory;
import ch.rentevel.ApplicationModule_ProvidesSharedPreferencesFactory;
import ch.rentevel.ApplicationModule_ProvidesRentevelFactory;
import ch.rentevel.RentevelApplication;
import ch.rentevel.di.StationsModule;
import ch.rentevel.di.StationsModule_ProvidesStationsDaoFactory;
import ch.rentevel.log.GrayLogClient;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.AuthenticationModule;
import ch.rentevel.login.AuthenticationModule_ProvideAuthenticationManagerFactory;
import ch.rentevel.login.AuthenticationModule_ProvideUserContainerFactory;
import ch.rentevel.login.AuthenticationModule_ProvidesLoginClientFactory;
import ch.rentevel.login.LoginClient;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.video.InternalTracker;
import ch.rentevel.player.chromecast.ChromeCastPlayer;
import ch.rentevel.player.chromecast.CustomDataRecoveryConverter;
import ch.rentevel.player.chromecast.ProxyActivity;
import ch.rentevel.player.chromecast.ProxyActivity_MembersInjector;
import ch.rentevel.pvr.BroadcastRecordingManager;
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.pvr.RecordingsModule_ProvidesBroadcastRecordingManagerFactory;
import ch.rentevel.sponsored.SponsoredContentModule;
import ch.rentevel.stations.StationsDaoI;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.tracking.TrackingModule;
import ch.rentevel.tracking.TrackingModule_ProvideAnalyticsTrackerFactory;
import ch.rentevel.tracking.TrackingModule_ProvidesInternalTrackerFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPlayerComponent implements PlayerComponent {
  /**
   * Each provider field is assigned once in initialize; afterwards only the two injectors and the
   * ChromeCast provider are used directly by this class.
   */
  private Provider<GrayLogClient> provideGrayLogProvider;

  private Provider<LoginClient> providesLoginClientProvider;

  private Provider<RentevelApplication> providesRentevelProvider;

  private Provider<InternalTracker> providesInternalTrackerProvider;

  private Provider<CustomDataRecoveryConverter> provideConverterProvider;

  private Provider<StationsDaoI> providesStationsDaoProvider;

  private Provider<BroadcastRecordingManager> providesBroadcastRecordingManagerProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<UserContainer> provideUserContainerProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<Context> providesContextProvider;

  private Provider<Mvp.Presenter> providesPresenterProvider;

  private Provider<AnalyticsTracker> provideAnalyticsTrackerProvider;

  private Provider<ChromeCastPlayer> provideChromeCastPlayerProvider;

  private MembersInjector<PlayerActivity> playerActivityMembersInjector;

  private MembersInjector<ProxyActivity> proxyActivityMembersInjector;

  /**
   * Construction runs initialize once, so every provider exists before the first inject call.
   */
  private DaggerPlayerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each factory receives a provider field's value at the moment it is
   * created, so a provider must be assigned before any line that passes it on. Moving a line
   * earlier would hand a null provider to a factory.
   */
  private void initialize(final Builder builder) {
    this.providesSharedPreferencesProvider =
        ApplicationModule_ProvidesSharedPreferencesFactory.create(builder.applicationModule);
    // The shared preferences provider is unscoped, but DoubleCheck makes the user container built
    // from it a single instance per component.
    this.provideUserContainerProvider =
        DoubleCheck.provider(
            AuthenticationModule_ProvideUserContainerFactory.create(
                builder.authenticationModule, providesSharedPreferencesProvider));
    this.providesInternalTrackerProvider =
        TrackingModule_ProvidesInternalTrackerFactory.create(builder.trackingModule);
    this.provideGrayLogProvider =
        ApplicationModule_ProvideGrayLogFactory.create(builder.applicationModule);
    this.providesContextProvider =
        ApplicationModule_ProvidesContextFactory.create(builder.applicationModule);
    // There is no DoubleCheck here, so each get(), such as one made while injecting a
    // PlayerActivity, calls the module's presenter method again.
    this.providesPresenterProvider =
        PlayerModule_ProvidesPresenterFactory.create(
            builder.playerModule,
            provideUserContainerProvider,
            providesInternalTrackerProvider,
            provideGrayLogProvider,
            providesContextProvider);
    this.providesRentevelProvider =
        ApplicationModule_ProvidesRentevelFactory.create(builder.applicationModule);
    // The login client has no dependencies and is cached, so the authentication manager always
    // receives the same one.
    this.providesLoginClientProvider =
        DoubleCheck.provider(
            AuthenticationModule_ProvidesLoginClientFactory.create(builder.authenticationModule));
    // Its dependencies (context, login client, user container and log client) are all assigned
    // above. It is cached because the analytics tracker below depends on it.
    this.provideAuthenticationManagerProvider =
        DoubleCheck.provider(
            AuthenticationModule_ProvideAuthenticationManagerFactory.create(
                builder.authenticationModule,
                providesContextProvider,
                providesLoginClientProvider,
                provideUserContainerProvider,
                provideGrayLogProvider));
    // Cached, so every PlayerActivity injected by this component receives the same analytics
    // tracker.
    this.provideAnalyticsTrackerProvider =
        DoubleCheck.provider(
            TrackingModule_ProvideAnalyticsTrackerFactory.create(
                builder.trackingModule, providesRentevelProvider, provideAuthenticationManagerProvider));
    // PlayerActivity receives the presenter and analytics tracker providers.
    this.playerActivityMembersInjector =
        PlayerActivity_MembersInjector.create(providesPresenterProvider, provideAnalyticsTrackerProvider);
    // Cached, and it shares the user container with the presenter and the converter.
    this.providesBroadcastRecordingManagerProvider =
        DoubleCheck.provider(
            RecordingsModule_ProvidesBroadcastRecordingManagerFactory.create(
                builder.recordingsModule, provideUserContainerProvider, providesContextProvider));
    this.providesStationsDaoProvider =
        StationsModule_ProvidesStationsDaoFactory.create(
            builder.stationsModule, providesContextProvider);
    // The converter is unscoped, so the ProxyActivity injection and ChromeCast player creation
    // each request their own, while its recording manager and user container dependencies stay
    // shared.
    this.provideConverterProvider =
        PlayerModule_ProvideConverterFactory.create(
            builder.playerModule,
            providesBroadcastRecordingManagerProvider,
            provideUserContainerProvider,
            providesStationsDaoProvider);
    this.proxyActivityMembersInjector = ProxyActivity_MembersInjector.create(provideConverterProvider);
    this.provideChromeCastPlayerProvider =
        PlayerModule_ProvideChromeCastPlayerFactory.create(
            builder.playerModule, provideConverterProvider, providesContextProvider);
  }

  @Override
  public void inject(PlayerActivity activity) {
    playerActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ProxyActivity activity) {
    proxyActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public ChromeCastPlayer createChromeCastPlayer() {
    // This component doesn't cache the result, so each call goes back to the ChromeCast player
    // factory.
    return provideChromeCastPlayerProvider.get();
  }

  /**
   * Collects module instances before build creates the component.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private AuthenticationModule authenticationModule;

    private TrackingModule trackingModule;

    private PlayerModule playerModule;

    private RecordingsModule recordingsModule;

    private StationsModule stationsModule;

    private Builder() {}

    /**
     * Only ApplicationModule is mandatory: if it is missing, an IllegalStateException naming its
     * class is thrown. Any other unset module is created with its no-argument constructor.
     */
    public PlayerComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (authenticationModule == null) {
        this.authenticationModule = new AuthenticationModule();
      }
      if (trackingModule == null) {
        this.trackingModule = new TrackingModule();
      }
      if (playerModule == null) {
        this.playerModule = new PlayerModule();
      }
      if (recordingsModule == null) {
        this.recordingsModule = new RecordingsModule();
      }
      if (stationsModule == null) {
        this.stationsModule = new StationsModule();
      }
      return new DaggerPlayerComponent(this);
    }

    /**
     * Each setter rejects null through Preconditions.checkNotNull, which throws
     * NullPointerException, and returns the builder so calls can be chained.
     */
    public Builder authenticationModule(AuthenticationModule authenticationModule) {
      this.authenticationModule = Preconditions.checkNotNull(authenticationModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder trackingModule(TrackingModule trackingModule) {
      this.trackingModule = Preconditions.checkNotNull(trackingModule);
      return this;
    }

    public Builder playerModule(PlayerModule playerModule) {
      this.playerModule = Preconditions.checkNotNull(playerModule);
      return this;
    }

    public Builder recordingsModule(RecordingsModule recordingsModule) {
      this.recordingsModule = Preconditions.checkNotNull(recordingsModule);
      return this;
    }

    @Deprecated
    public Builder sponsoredContentModule(SponsoredContentModule sponsoredContentModule) {
      Preconditions.checkNotNull(sponsoredContentModule);
      return this;
    }

    public Builder stationsModule(StationsModule stationsModule) {
      this.stationsModule = Preconditions.checkNotNull(stationsModule);
      return this;
    }
  }
}
