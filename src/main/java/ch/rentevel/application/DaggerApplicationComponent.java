/*
 * Builds and serves the application's object graph. A Builder collects module instances, and
 * build() insists on the application, net and storage modules and creates default instances for
 * the rest. The constructor then wires factory providers in initialize(). Each getter either reads
 * a provider field wrapped in DoubleCheck, so every caller gets the one instance created on first
 * use, or calls a module's provide method through a static proxy, which runs the module code again
 * on every call. The inject methods fill fields of an activity, a download service and a broadcast
 * receiver from the same graph.
 */
package ch.rentevel.application;

import android.content.Context;
import android.content.SharedPreferences;

import ch.rentevel.RentevelApplication;
import ch.rentevel.activity.BottomBarActivity;
import ch.rentevel.activity.BottomBarActivity_MembersInjector;
import ch.rentevel.common.KeyboardManager;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.common.tracking.InternalTrackingFacade;
import ch.rentevel.common.tracking.InternalTrackingModule;
import ch.rentevel.common.tracking.InternalTrackingModule_ProvidesClientFactory;
import ch.rentevel.common.tracking.InternalTrackingModule_ProvidesFacadeFactory;
import ch.rentevel.cpvr.CpvrModule;
import ch.rentevel.cpvr.CpvrModule_ProvidesProviderRepositoryFactory;
import ch.rentevel.cpvr.ProviderRepository;
import ch.rentevel.domainservices.NetModule;
import ch.rentevel.domainservices.NetModule_ProvideGlideFactory;
import ch.rentevel.domainservices.NetModule_ProvideObjectMapperFactory;
import ch.rentevel.domainservices.NetModule_ProvideOkHttpCacheFactory;
import ch.rentevel.domainservices.NetModule_ProvideOkHttpClientForFirebaseFactory;
import ch.rentevel.domainservices.NetModule_ProvideOkHttpClientForRentevelFactory;
import ch.rentevel.domainservices.NetModule_ProvideRetrofitFactory;
import ch.rentevel.domainservices.NetModule_ProvidesFirebaseClientFactory;
import ch.rentevel.domainservices.NetModule_ProvidesSettingsApiClientFactory;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.domainservices.storage.StorageModule;
import ch.rentevel.domainservices.storage.StorageModule_ProvidePreferencesFactory;
import ch.rentevel.domainservices.storage.StorageModule_ProvidesRoomDatabaseFactory;
import ch.rentevel.domainservices.storage.RentevelDatabase;
import ch.rentevel.epg.EpgCache;
import ch.rentevel.epg.EpgModule;
import ch.rentevel.epg.EpgModule_ProvidesEpgCacheFactory;
import ch.rentevel.genres.GenresFacade;
import ch.rentevel.genres.GenresModule;
import ch.rentevel.genres.GenresModule_ProvidesGenreRepositoryFactory;
import ch.rentevel.genres.GenresModule_ProvidesGenresClientFactory;
import ch.rentevel.genres.GenresModule_ProvidesGenresFacadeFactory;
import ch.rentevel.genres.GenresRepository;
import ch.rentevel.home.selection.SelectionModule;
import ch.rentevel.home.selection.SelectionModule_ProvidesSelectionRepositoryFactory;
import ch.rentevel.home.selection.SelectionRepository;
import ch.rentevel.livetv.LiveTvModule;
import ch.rentevel.log.GrayLogClient;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.AuthenticationModule;
import ch.rentevel.login.AuthenticationModule_ProvideAuthenticationManagerFactory;
import ch.rentevel.login.AuthenticationModule_ProvideUserContainerFactory;
import ch.rentevel.login.AuthenticationModule_ProvidesCookieManagerFactory;
import ch.rentevel.login.AuthenticationModule_ProvidesLoginClientFactory;
import ch.rentevel.login.LoginClient;
import ch.rentevel.login.UserContainer;
import ch.rentevel.player.PlayerModule;
import ch.rentevel.player.PlayerModule_ProvideChromeCastPlayerFactory;
import ch.rentevel.player.PlayerModule_ProvidesCustomDataBuilderFactory;
import ch.rentevel.player.branding.BrandingFacade;
import ch.rentevel.player.branding.BrandingModule;
import ch.rentevel.player.branding.BrandingModule_ProvidesClientFactory;
import ch.rentevel.player.branding.BrandingModule_ProvidesFacadeFactory;
import ch.rentevel.player.branding.BrandingModule_ProvidesTrackingClientFactory;
import ch.rentevel.player.chromecast.ChromeCastPlayer;
import ch.rentevel.pvr.downloads.DownloadCompletionReceiver;
import ch.rentevel.pvr.downloads.DownloadCompletionReceiver_MembersInjector;
import ch.rentevel.pvr.downloads.DownloadPreferences;
import ch.rentevel.pvr.downloads.DownloadService;
import ch.rentevel.pvr.downloads.DownloadService_MembersInjector;
import ch.rentevel.pvr.downloads.DownloadsClient;
import ch.rentevel.pvr.downloads.DownloadsFacade;
import ch.rentevel.pvr.downloads.DownloadsModule;
import ch.rentevel.pvr.downloads.DownloadsModule_ProvidesDownloadFacadeFactory;
import ch.rentevel.pvr.downloads.DownloadsModule_ProvidesDownloadManagerFactory;
import ch.rentevel.pvr.downloads.DownloadsModule_ProvidesDownloadPreferencesFactory;
import ch.rentevel.pvr.downloads.DownloadsModule_ProvidesDownloadsApiClientFactory;
import ch.rentevel.pvr.downloads.DownloadsModule_ProvidesFilenameGeneratorFactory;
import ch.rentevel.pvr.downloads.DownloadsModule_ProvidesInternalDownloadsDaoFactory;
import ch.rentevel.settings.FirebaseClient;
import ch.rentevel.settings.SettingsClient;
import ch.rentevel.splash.AppSettingsModule;
import ch.rentevel.splash.AppSettingsModule_ProvidesSyncAdapterManagerFactory;
import ch.rentevel.splash.sync.SyncAdapterManager;
import ch.rentevel.sponsored.SponsoredChannelClient;
import ch.rentevel.sponsored.SponsoredModule;
import ch.rentevel.sponsored.SponsoredModule_ProvideSponsoredChannelClientFactory;
import ch.rentevel.stations.StationsClient;
import ch.rentevel.stations.StationsFacade;
import ch.rentevel.stations.StationsModule;
import ch.rentevel.stations.StationsModule_ProvidesStationsClientFactory;
import ch.rentevel.stations.StationsModule_ProvidesStationsFacadeFactory;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.tracking.TrackingModule;
import ch.rentevel.tracking.TrackingModule_ProvideAnalyticsTrackerFactory;
import ch.rentevel.tracking.TrackingModule_ProvideGrayLogFactory;

import com.bumptech.glide.Glide;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Fields hold module references and providers that are assigned once in initialize() and never
 * written again, so the graph's wiring is fixed for the component's lifetime.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Not memoized: each get() asks the application module again. It only feeds the user container
   * provider below.
   */
  private ApplicationModule_ProvidesSharedPreferencesFactory providesSharedPreferencesProvider;

  /**
   * Memoized, so getUserContainer, getSettingsClient, getDownloadsClient, BottomBarActivity
   * injection, the sponsored channel client and the AuthenticationManager all share one
   * UserContainer.
   */
  private Provider<UserContainer> provideUserContainerProvider;

  /**
   * Required by build(), so it is non-null here. It is the source of the context, shared
   * preferences, keyboard and language managers, settings and the application object.
   */
  private ApplicationModule applicationModule;

  private ApplicationModule_ProvidesContextFactory providesContextProvider;

  private NetModule_ProvideObjectMapperFactory provideObjectMapperProvider;

  private NetModule_ProvideOkHttpCacheFactory provideOkHttpCacheProvider;

  /**
   * Feeds only the Retrofit provider. getRetrofit() does not read this field; it builds its own
   * client through getNamedOkHttpClient2().
   */
  private NetModule_ProvideOkHttpClientForRentevelFactory provideOkHttpClientForRentevelProvider;

  /**
   * Input to the login, selection, stations, genres, sponsored and branding client factories.
   * Direct getters obtain Retrofit through getRetrofit() instead.
   */
  private NetModule_ProvideRetrofitFactory provideRetrofitProvider;

  private AuthenticationModule_ProvidesLoginClientFactory providesLoginClientProvider;

  private TrackingModule_ProvideGrayLogFactory provideGrayLogProvider;

  private AuthenticationModule_ProvidesCookieManagerFactory providesCookieManagerProvider;

  /**
   * Memoized AuthenticationManager, shared with the selection repository, both analytics tracker
   * paths and the getAuthenticationManager getter.
   */
  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private AuthenticationModule authenticationModule;

  private NetModule netModule;

  private TrackingModule trackingModule;

  private PlayerModule playerModule;

  private Provider<SelectionRepository> providesSelectionRepositoryProvider;

  private BrandingModule_ProvidesClientFactory providesClientProvider;

  private InternalTrackingModule internalTrackingModule;

  /**
   * Memoized database from DatabaseModule, shared by the stations, genres and downloads facades.
   * It is a separate path from getRentevelDatabase(), which goes through the storage module.
   */
  private Provider<AppDatabase> providesDatabaseProvider;

  private StationsModule_ProvidesStationsClientFactory providesStationsClientProvider;

  /**
   * Not memoized: each get() builds a facade from the shared database and a newly requested
   * stations client. Its only consumer is the sync adapter manager factory.
   */
  private StationsModule_ProvidesStationsFacadeFactory providesStationsFacadeProvider;

  private Provider<GenresFacade> providesGenresFacadeProvider;

  private Provider<SyncAdapterManager> providesSyncAdapterManagerProvider;

  private Provider<SponsoredChannelClient> provideSponsoredChannelClientProvider;

  private Provider<EpgCache> providesEpgCacheProvider;

  private StorageModule storageModule;

  private ApplicationModule_ProvidesSettingsFactory providesSettingsProvider;

  private BrandingModule_ProvidesTrackingClientFactory providesTrackingClientProvider;

  private TrackingModule_ProvideAnalyticsTrackerFactory provideAnalyticsTrackerProvider;

  /**
   * Memoized branding facade. It combines the branding client, settings, the branding tracking
   * client and the analytics tracker provider.
   */
  private Provider<BrandingFacade> providesFacadeProvider;

  private GenresModule_ProvidesGenresClientFactory providesGenresClientProvider;

  private GenresModule genresModule;

  private Provider<ProviderRepository> providesProviderRepositoryProvider;

  /**
   * Not memoized, so the downloads DAO factory and the downloads facade factory each trigger their
   * own module call when they need a download manager.
   */
  private DownloadsModule_ProvidesDownloadManagerFactory providesDownloadManagerProvider;

  private Provider<DownloadPreferences> providesDownloadPreferencesProvider;

  private DownloadsModule_ProvidesInternalDownloadsDaoFactory providesInternalDownloadsDaoProvider;

  private DownloadsModule_ProvidesFilenameGeneratorFactory providesFilenameGeneratorProvider;

  /**
   * Memoized, so DownloadService, DownloadCompletionReceiver and getDownloadsFacade() all see the
   * same DownloadsFacade.
   */
  private Provider<DownloadsFacade> providesDownloadFacadeProvider;

  private StationsModule stationsModule;

  private DownloadsModule downloadsModule;

  /**
   * Only Builder.build() calls this, after its checks. So every module field of the builder is
   * non-null when initialize() reads it.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Firebase variant of the OkHttp client, given a cache taken from the module. Each call runs
   * both module methods again, and nothing is kept here.
   */
  private OkHttpClient getNamedOkHttpClient() {
    return NetModule_ProvideOkHttpClientForFirebaseFactory.proxyProvideOkHttpClientForFirebase(netModule, NetModule_ProvideOkHttpCacheFactory.proxyProvideOkHttpCache(netModule));
  }

  /**
   * Internal tracking client, typed as Object and built on the result of a new getRetrofit() call.
   * It only feeds getInternalTrackingFacade().
   */
  private Object getClient() {
    return InternalTrackingModule_ProvidesClientFactory.proxyProvidesClient(internalTrackingModule, getRetrofit());
  }

  /**
   * Rentevel variant of the OkHttp client. Unlike the Firebase one, it also receives the
   * application context. getRetrofit() depends on it.
   */
  private OkHttpClient getNamedOkHttpClient2() {
    return NetModule_ProvideOkHttpClientForRentevelFactory.proxyProvideOkHttpClientForRentevel(netModule, NetModule_ProvideOkHttpCacheFactory.proxyProvideOkHttpCache(netModule), ApplicationModule_ProvidesContextFactory.proxyProvidesContext(applicationModule));
  }

  /**
   * Genres client built on a new getRetrofit() result. Its only consumer is getGenreRepository().
   */
  private Object getClient2() {
    return GenresModule_ProvidesGenresClientFactory.proxyProvidesGenresClient(genresModule, getRetrofit());
  }

  /**
   * Stations client built on a new getRetrofit() result, used by getStationsFacade() rather than
   * the provider field.
   */
  private StationsClient getStationsClient() {
    return StationsModule_ProvidesStationsClientFactory.proxyProvidesStationsClient(stationsModule, getRetrofit());
  }

  /**
   * Downloads API client that combines a new Retrofit with the shared UserContainer. It is built
   * once per DownloadService injection.
   */
  private DownloadsClient getDownloadsClient() {
    return DownloadsModule_ProvidesDownloadsApiClientFactory.proxyProvidesDownloadsApiClient(downloadsModule, getRetrofit(), provideUserContainerProvider.get());
  }

  /**
   * Assignment order matters. Each factory's create() is handed the provider fields it depends on,
   * so those fields must already be assigned. For example, the context and cache providers come
   * before the Rentevel OkHttp provider, which comes before the Retrofit provider. Reordering would
   * pass null providers into the factories.
   */
  private void initialize(final Builder builder) {
    // Kept for the direct proxy getters; the builder itself is not retained after construction.
    this.applicationModule = builder.applicationModule;
    this.providesSharedPreferencesProvider = ApplicationModule_ProvidesSharedPreferencesFactory.create(builder.applicationModule);
    // DoubleCheck calls the module on the first get() and returns that same object afterwards. For
    // example, two getUserContainer() calls yield one instance.
    this.provideUserContainerProvider = DoubleCheck.provider(AuthenticationModule_ProvideUserContainerFactory.create(builder.authenticationModule, providesSharedPreferencesProvider));
    this.providesContextProvider = ApplicationModule_ProvidesContextFactory.create(builder.applicationModule);
    this.provideObjectMapperProvider = NetModule_ProvideObjectMapperFactory.create(builder.netModule);
    this.provideOkHttpCacheProvider = NetModule_ProvideOkHttpCacheFactory.create(builder.netModule);
    this.provideOkHttpClientForRentevelProvider = NetModule_ProvideOkHttpClientForRentevelFactory.create(builder.netModule, provideOkHttpCacheProvider, providesContextProvider);
    // Needs the object mapper and Rentevel OkHttp providers already assigned above; both lines
    // must stay before this one.
    this.provideRetrofitProvider = NetModule_ProvideRetrofitFactory.create(builder.netModule, provideObjectMapperProvider, provideOkHttpClientForRentevelProvider);
    this.providesLoginClientProvider = AuthenticationModule_ProvidesLoginClientFactory.create(builder.authenticationModule, provideRetrofitProvider);
    this.provideGrayLogProvider = TrackingModule_ProvideGrayLogFactory.create(builder.trackingModule);
    this.providesCookieManagerProvider = AuthenticationModule_ProvidesCookieManagerFactory.create(builder.authenticationModule);
    // Wraps five dependencies, including the memoized user container. Any of the providers passed
    // here must be assigned earlier in this method.
    this.provideAuthenticationManagerProvider = DoubleCheck.provider(AuthenticationModule_ProvideAuthenticationManagerFactory.create(builder.authenticationModule, providesContextProvider, providesLoginClientProvider, provideUserContainerProvider, provideGrayLogProvider, providesCookieManagerProvider));
    // These module references serve the getters that bypass providers and call static proxy
    // methods.
    this.authenticationModule = builder.authenticationModule;
    this.netModule = builder.netModule;
    this.trackingModule = builder.trackingModule;
    this.playerModule = builder.playerModule;
    // Memoized selection repository built from the Retrofit provider and the shared
    // AuthenticationManager.
    this.providesSelectionRepositoryProvider = DoubleCheck.provider(SelectionModule_ProvidesSelectionRepositoryFactory.create(builder.selectionModule, provideRetrofitProvider, provideAuthenticationManagerProvider));
    this.internalTrackingModule = builder.internalTrackingModule;
    this.providesDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvidesDatabaseFactory.create(builder.databaseModule, providesContextProvider));
    this.providesStationsClientProvider = StationsModule_ProvidesStationsClientFactory.create(builder.stationsModule, provideRetrofitProvider);
    // Left unwrapped, unlike the genres facade on the next lines, so each consumer get() produces
    // a new stations facade.
    this.providesStationsFacadeProvider = StationsModule_ProvidesStationsFacadeFactory.create(builder.stationsModule, providesDatabaseProvider, providesStationsClientProvider);
    this.providesGenresClientProvider = GenresModule_ProvidesGenresClientFactory.create(builder.genresModule, provideRetrofitProvider);
    this.providesGenresFacadeProvider = DoubleCheck.provider(GenresModule_ProvidesGenresFacadeFactory.create(builder.genresModule, providesGenresClientProvider, providesDatabaseProvider));
    // Memoized sync adapter manager. Because it is created once, it keeps whichever stations
    // facade it got on first use.
    this.providesSyncAdapterManagerProvider = DoubleCheck.provider(AppSettingsModule_ProvidesSyncAdapterManagerFactory.create(builder.appSettingsModule, providesContextProvider, providesStationsFacadeProvider, providesGenresFacadeProvider));
    this.provideSponsoredChannelClientProvider = DoubleCheck.provider(SponsoredModule_ProvideSponsoredChannelClientFactory.create(builder.sponsoredModule, provideRetrofitProvider, provideUserContainerProvider));
    this.providesEpgCacheProvider = DoubleCheck.provider(EpgModule_ProvidesEpgCacheFactory.create(builder.epgModule));
    this.storageModule = builder.storageModule;
    this.providesClientProvider = BrandingModule_ProvidesClientFactory.create(builder.brandingModule, provideRetrofitProvider);
    this.providesSettingsProvider = ApplicationModule_ProvidesSettingsFactory.create(builder.applicationModule);
    this.providesTrackingClientProvider = BrandingModule_ProvidesTrackingClientFactory.create(builder.brandingModule);
    // Unmemoized tracker that feeds only the branding facade; getAnalyticsTracker() builds its own
    // through the proxy.
    this.provideAnalyticsTrackerProvider = TrackingModule_ProvideAnalyticsTrackerFactory.create(builder.trackingModule, providesContextProvider, provideAuthenticationManagerProvider);
    this.providesFacadeProvider = DoubleCheck.provider(BrandingModule_ProvidesFacadeFactory.create(builder.brandingModule, providesClientProvider, providesSettingsProvider, providesTrackingClientProvider, provideAnalyticsTrackerProvider));
    this.genresModule = builder.genresModule;
    // The provider repository factory takes no dependencies besides its module.
    this.providesProviderRepositoryProvider = DoubleCheck.provider(CpvrModule_ProvidesProviderRepositoryFactory.create(builder.cpvrModule));
    this.providesDownloadManagerProvider = DownloadsModule_ProvidesDownloadManagerFactory.create(builder.downloadsModule, providesContextProvider);
    this.providesDownloadPreferencesProvider = DoubleCheck.provider(DownloadsModule_ProvidesDownloadPreferencesFactory.create(builder.downloadsModule, providesContextProvider));
    this.providesInternalDownloadsDaoProvider = DownloadsModule_ProvidesInternalDownloadsDaoFactory.create(builder.downloadsModule, providesDownloadManagerProvider);
    // The filename generator shares the memoized download preferences with the facade and
    // getDownloadPreferences().
    this.providesFilenameGeneratorProvider = DownloadsModule_ProvidesFilenameGeneratorFactory.create(builder.downloadsModule, providesDownloadPreferencesProvider, providesContextProvider);
    // Takes six providers, all assigned above. Moving this line earlier would hand the factory
    // null providers.
    this.providesDownloadFacadeProvider = DoubleCheck.provider(DownloadsModule_ProvidesDownloadFacadeFactory.create(builder.downloadsModule, providesDatabaseProvider, providesDownloadManagerProvider, providesContextProvider, providesDownloadPreferencesProvider, providesInternalDownloadsDaoProvider, providesFilenameGeneratorProvider));
    this.stationsModule = builder.stationsModule;
    this.downloadsModule = builder.downloadsModule;
  }

  @Override
  public Context getContext() {
    // Calls the application module on each request instead of using providesContextProvider.
    return ApplicationModule_ProvidesContextFactory.proxyProvidesContext(applicationModule);
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    // Reads shared preferences straight from the module; the provider field is used only while
    // wiring the user container.
    return ApplicationModule_ProvidesSharedPreferencesFactory.proxyProvidesSharedPreferences(applicationModule);
  }

  @Override
  public KeyboardManager getKeyboardManager() {
    return ApplicationModule_ProvideKeyboardManagerFactory.proxyProvideKeyboardManager(applicationModule);
  }

  @Override
  public LanguageManager getLanguageManager() {
    return ApplicationModule_ProvideLanguageManagerFactory.proxyProvideLanguageManager(applicationModule);
  }

  @Override
  public RentevelApplication getRentevelApplication() {
    return ApplicationModule_ProvidesRentevelFactory.proxyProvidesRentevel(applicationModule);
  }

  @Override
  public UserContainer getUserContainer() {
    // Returns the memoized instance, creating it on first call.
    return provideUserContainerProvider.get();
  }

  @Override
  public AuthenticationManager getAuthenticationManager() {
    return provideAuthenticationManagerProvider.get();
  }

  @Override
  public LoginClient getLoginClient() {
    // Builds a login client from a new getRetrofit() call rather than reading
    // providesLoginClientProvider, which only feeds the AuthenticationManager.
    return AuthenticationModule_ProvidesLoginClientFactory.proxyProvidesLoginClient(authenticationModule, getRetrofit());
  }

  @Override
  public SettingsClient getSettingsClient() {
    // Combines a new Retrofit with the shared UserContainer on every call.
    return NetModule_ProvidesSettingsApiClientFactory.proxyProvidesSettingsApiClient(netModule, getRetrofit(), provideUserContainerProvider.get());
  }

  @Override
  public Settings getSettings() {
    // Settings come straight from the application module; the branding facade receives them
    // through providesSettingsProvider.
    return ApplicationModule_ProvidesSettingsFactory.proxyProvidesSettings(applicationModule);
  }

  @Override
  public FirebaseClient getFirebaseClient() {
    // Uses the Firebase OkHttp client rather than the Rentevel one, paired with an object mapper
    // taken from the module.
    return NetModule_ProvidesFirebaseClientFactory.proxyProvidesFirebaseClient(netModule, NetModule_ProvideObjectMapperFactory.proxyProvideObjectMapper(netModule), getNamedOkHttpClient());
  }

  @Override
  public AnalyticsTracker getAnalyticsTracker() {
    // Built per call from the module context and the memoized AuthenticationManager, separately
    // from the tracker handed to the branding facade.
    return TrackingModule_ProvideAnalyticsTrackerFactory.proxyProvideAnalyticsTracker(trackingModule, ApplicationModule_ProvidesContextFactory.proxyProvidesContext(applicationModule), provideAuthenticationManagerProvider.get());
  }

  @Override
  public GrayLogClient getGrayLogClient() {
    // The GrayLog client comes from the tracking module on each call; the AuthenticationManager
    // gets its own through provideGrayLogProvider.
    return TrackingModule_ProvideGrayLogFactory.proxyProvideGrayLog(trackingModule);
  }

  @Override
  public ChromeCastPlayer createChromeCastPlayer() {
    // Each call asks the player module for a custom data builder and passes it, with the context,
    // into a new player request.
    return PlayerModule_ProvideChromeCastPlayerFactory.proxyProvideChromeCastPlayer(playerModule, PlayerModule_ProvidesCustomDataBuilderFactory.proxyProvidesCustomDataBuilder(playerModule), ApplicationModule_ProvidesContextFactory.proxyProvidesContext(applicationModule));
  }

  @Override
  public SelectionRepository getSelectionRepository() {
    // Memoized; the first call builds the repository, which needs the AuthenticationManager.
    return providesSelectionRepositoryProvider.get();
  }

  @Override
  public InternalTrackingFacade getInternalTrackingFacade() {
    // Wraps the internal tracking client from getClient(), so each call also triggers a new
    // getRetrofit().
    return InternalTrackingModule_ProvidesFacadeFactory.proxyProvidesFacade(internalTrackingModule, getClient());
  }

  @Override
  public SyncAdapterManager getSyncAdapterManager() {
    // First call builds the manager and, through its providers, a stations facade and the memoized
    // genres facade.
    return providesSyncAdapterManagerProvider.get();
  }

  @Override
  public SponsoredChannelClient getSponsoredChannelClient() {
    return provideSponsoredChannelClientProvider.get();
  }

  @Override
  public EpgCache getEpgCache() {
    return providesEpgCacheProvider.get();
  }

  @Override
  public Glide getGlide() {
    // Runs the net module's Glide method on every call.
    return NetModule_ProvideGlideFactory.proxyProvideGlide(netModule);
  }

  @Override
  public Preferences getPreferences() {
    // Same module call that injectBottomBarActivity uses for the activity's preferences.
    return StorageModule_ProvidePreferencesFactory.proxyProvidePreferences(storageModule);
  }

  @Override
  public Retrofit getRetrofit() {
    // Each call re-runs the module's object mapper, cache, Rentevel OkHttp client and Retrofit
    // methods. For example, getSettingsClient() followed by getLoginClient() goes through that
    // chain twice.
    return NetModule_ProvideRetrofitFactory.proxyProvideRetrofit(netModule, NetModule_ProvideObjectMapperFactory.proxyProvideObjectMapper(netModule), getNamedOkHttpClient2());
  }

  @Override
  public RentevelDatabase getRentevelDatabase() {
    // Storage module database, distinct from the DatabaseModule database held in
    // providesDatabaseProvider.
    return StorageModule_ProvidesRoomDatabaseFactory.proxyProvidesRoomDatabase(storageModule);
  }

  @Override
  public BrandingFacade getBrandingFacade() {
    return providesFacadeProvider.get();
  }

  @Override
  public void inject(BottomBarActivity bottomBarActivity) {
    // Delegates to the private injector; the returned instance is dropped here.
    injectBottomBarActivity(bottomBarActivity);
  }

  @Override
  public GenresRepository getGenreRepository() {
    // Each call builds a genres client through getClient2() and passes it to the module's
    // repository method.
    return GenresModule_ProvidesGenreRepositoryFactory.proxyProvidesGenreRepository(genresModule, getClient2());
  }

  @Override
  public ProviderRepository getProviderRepository() {
    // Memoized provider repository, created on first call.
    return providesProviderRepositoryProvider.get();
  }

  @Override
  public DownloadsFacade getDownloadsFacade() {
    return providesDownloadFacadeProvider.get();
  }

  @Override
  public DownloadPreferences getDownloadPreferences() {
    // Returns the memoized preferences, which are also shared with the filename generator and the
    // downloads facade.
    return providesDownloadPreferencesProvider.get();
  }

  @Override
  public GenresFacade getGenresFacade() {
    return providesGenresFacadeProvider.get();
  }

  @Override
  public StationsFacade getStationsFacade() {
    // Uses the shared memoized database but a new stations client each call, and does not read
    // providesStationsFacadeProvider.
    return StationsModule_ProvidesStationsFacadeFactory.proxyProvidesStationsFacade(stationsModule, providesDatabaseProvider.get(), getStationsClient());
  }

  @Override
  public void inject(DownloadService downloadService) {
    // Delegates to the private injector, which sets a new downloads client and the shared facade.
    injectDownloadService(downloadService);
  }

  @Override
  public void inject(DownloadCompletionReceiver downloadCompletionReceiver) {
    // Delegates to the private injector; the receiver only gets the shared downloads facade.
    injectDownloadCompletionReceiver(downloadCompletionReceiver);
  }

  private BottomBarActivity injectBottomBarActivity(BottomBarActivity instance) {
    // Sets the activity's preferences from the storage module and its user container from the
    // memoized provider, then returns the same instance.
    BottomBarActivity_MembersInjector.injectPreferences(instance, StorageModule_ProvidePreferencesFactory.proxyProvidePreferences(storageModule));
    BottomBarActivity_MembersInjector.injectUserContainer(instance, provideUserContainerProvider.get());
    return instance;
  }

  private DownloadService injectDownloadService(DownloadService instance) {
    // The downloads client is built per injection, while the facade on the next line is the shared
    // memoized one.
    DownloadService_MembersInjector.injectDownloadsClient(instance, getDownloadsClient());
    DownloadService_MembersInjector.injectDownloadsFacade(instance, providesDownloadFacadeProvider.get());
    return instance;
  }

  private DownloadCompletionReceiver injectDownloadCompletionReceiver(
      DownloadCompletionReceiver instance) {
    // Same memoized facade as DownloadService, so completion events and the service act on one
    // DownloadsFacade.
    DownloadCompletionReceiver_MembersInjector.injectDownloadsFacade(instance, providesDownloadFacadeProvider.get());
    return instance;
  }

  /**
   * Collects module instances before build(). Each setter rejects null through
   * Preconditions.checkNotNull and returns this for chaining.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private AuthenticationModule authenticationModule;

    private NetModule netModule;

    private TrackingModule trackingModule;

    private PlayerModule playerModule;

    private SelectionModule selectionModule;

    private InternalTrackingModule internalTrackingModule;

    private AppSettingsModule appSettingsModule;

    private StationsModule stationsModule;

    private DatabaseModule databaseModule;

    private GenresModule genresModule;

    private SponsoredModule sponsoredModule;

    private EpgModule epgModule;

    private StorageModule storageModule;

    private BrandingModule brandingModule;

    private CpvrModule cpvrModule;

    private DownloadsModule downloadsModule;

    private Builder() {
    }

    /**
     * Required modules are checked in order: application, then net, then storage. For example, a
     * builder given only the application and net modules reaches the storage check and throws
     * IllegalStateException naming StorageModule.
     */
    public ApplicationComponent build() {
      // The application module has no default because it supplies the context and application
      // object that many providers depend on.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // Optional modules fall back to instances built with no arguments, so callers only need to
      // set the modules they customize.
      if (authenticationModule == null) {
        this.authenticationModule = new AuthenticationModule();
      }
      // Net module must come from the caller; build() does not create a default for it.
      if (netModule == null) {
        throw new IllegalStateException(NetModule.class.getCanonicalName() + " must be set");
      }
      if (trackingModule == null) {
        this.trackingModule = new TrackingModule();
      }
      if (playerModule == null) {
        this.playerModule = new PlayerModule();
      }
      if (selectionModule == null) {
        this.selectionModule = new SelectionModule();
      }
      if (internalTrackingModule == null) {
        this.internalTrackingModule = new InternalTrackingModule();
      }
      if (appSettingsModule == null) {
        this.appSettingsModule = new AppSettingsModule();
      }
      if (stationsModule == null) {
        this.stationsModule = new StationsModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (genresModule == null) {
        this.genresModule = new GenresModule();
      }
      if (sponsoredModule == null) {
        this.sponsoredModule = new SponsoredModule();
      }
      if (epgModule == null) {
        this.epgModule = new EpgModule();
      }
      // Storage module must also be supplied; getPreferences, getRentevelDatabase and
      // BottomBarActivity injection depend on it.
      if (storageModule == null) {
        throw new IllegalStateException(StorageModule.class.getCanonicalName() + " must be set");
      }
      if (brandingModule == null) {
        this.brandingModule = new BrandingModule();
      }
      if (cpvrModule == null) {
        this.cpvrModule = new CpvrModule();
      }
      if (downloadsModule == null) {
        this.downloadsModule = new DownloadsModule();
      }
      // Hands this builder to the constructor, whose initialize() copies the module references it
      // needs.
      return new DaggerApplicationComponent(this);
    }

    /**
     * A later call replaces an earlier module; passing null throws at once instead of failing
     * later in build().
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder authenticationModule(AuthenticationModule authenticationModule) {
      // Overrides the default AuthenticationModule that build() would otherwise create.
      this.authenticationModule = Preconditions.checkNotNull(authenticationModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      // Supplying this is mandatory, since build() throws without it.
      this.netModule = Preconditions.checkNotNull(netModule);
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

    public Builder selectionModule(SelectionModule selectionModule) {
      this.selectionModule = Preconditions.checkNotNull(selectionModule);
      return this;
    }

    public Builder internalTrackingModule(InternalTrackingModule internalTrackingModule) {
      this.internalTrackingModule = Preconditions.checkNotNull(internalTrackingModule);
      return this;
    }

    @Deprecated
    public Builder liveTvModule(LiveTvModule liveTvModule) {
      Preconditions.checkNotNull(liveTvModule);
      return this;
    }

    public Builder appSettingsModule(AppSettingsModule appSettingsModule) {
      this.appSettingsModule = Preconditions.checkNotNull(appSettingsModule);
      return this;
    }

    public Builder stationsModule(StationsModule stationsModule) {
      this.stationsModule = Preconditions.checkNotNull(stationsModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder genresModule(GenresModule genresModule) {
      this.genresModule = Preconditions.checkNotNull(genresModule);
      return this;
    }

    public Builder sponsoredModule(SponsoredModule sponsoredModule) {
      this.sponsoredModule = Preconditions.checkNotNull(sponsoredModule);
      return this;
    }

    public Builder epgModule(EpgModule epgModule) {
      this.epgModule = Preconditions.checkNotNull(epgModule);
      return this;
    }

    public Builder storageModule(StorageModule storageModule) {
      // Supplying this is mandatory, since build() throws without it.
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public Builder brandingModule(BrandingModule brandingModule) {
      this.brandingModule = Preconditions.checkNotNull(brandingModule);
      return this;
    }

    public Builder cpvrModule(CpvrModule cpvrModule) {
      this.cpvrModule = Preconditions.checkNotNull(cpvrModule);
      return this;
    }

    public Builder downloadsModule(DownloadsModule downloadsModule) {
      // Overrides the default DownloadsModule. The same module instance serves all download
      // factories and getDownloadsClient().
      this.downloadsModule = Preconditions.checkNotNull(downloadsModule);
      return this;
    }
  }
}
