/*
 * Builds the object graph for the broadcast details Activity and its details Fragment. The Builder
 * collects module instances; only ApplicationModule is required, and the others get defaults. The
 * constructor runs initialize, which creates every Provider once from providers assigned before
 * it, and last the two MembersInjectors that the inject methods delegate to. Providers wrapped in
 * DoubleCheck keep the first instance they make for the component's lifetime. So the user
 * container, recording manager, broadcasts manager, genres manager, recording client, downloads
 * client, notifications controller and downloads manager are shared by the Activity and Fragment.
 * The remaining providers call their module method again on each request.
 */
package ch.rentevel.broadcasts.details;

import android.content.Context;
import android.content.SharedPreferences;

import ch.rentevel.ApplicationModule;
import ch.rentevel.ApplicationModule_ProvideLanguageManagerFactory;
import ch.rentevel.ApplicationModule_ProvidesContextFactory;
import ch.rentevel.ApplicationModule_ProvidesSharedPreferencesFactory;
import ch.rentevel.broadcasts.BroadcastsClient;
import ch.rentevel.broadcasts.BroadcastsManager;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.broadcasts.BroadcastsModule_ProvideBroadcastDaoFactory;
import ch.rentevel.broadcasts.BroadcastsModule_ProvideBroadcastsApiFactory;
import ch.rentevel.broadcasts.BroadcastsModule_ProvidesBroadcastManagerFactory;
import ch.rentevel.broadcasts.details.fragment.BroadcastDetailsFragment;
import ch.rentevel.broadcasts.details.fragment.BroadcastDetailsFragmentPresenterModule;
import ch.rentevel.broadcasts.details.fragment.BroadcastDetailsFragmentPresenterModule_ProvidesPresenterFactory;
import ch.rentevel.broadcasts.details.fragment.BroadcastDetailsFragment_MembersInjector;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.di.StationsModule;
import ch.rentevel.di.StationsModule_ProvidesStationsDaoFactory;
import ch.rentevel.genres.GenresDaoI;
import ch.rentevel.genres.GenresManager;
import ch.rentevel.genres.GenresModule;
import ch.rentevel.genres.GenresModule_ProvidesGenresDAOFactory;
import ch.rentevel.genres.GenresModule_ProvidesGenresManagerFactory;
import ch.rentevel.login.AuthenticationModule;
import ch.rentevel.login.AuthenticationModule_ProvideUserContainerFactory;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.ImagesAdModule;
import ch.rentevel.new_ad.images.ImagesAdModule_ProvidesInternalTrackerFactory;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.pvr.BroadcastRecordingManager;
import ch.rentevel.pvr.RecordingClient;
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.pvr.RecordingsModule_ProvidesBroadcastRecordingManagerFactory;
import ch.rentevel.pvr.RecordingsModule_ProvidesRecordingClientFactory;
import ch.rentevel.pvr.downloads.DownloadedBroadcastDao;
import ch.rentevel.pvr.downloads.DownloadsClient;
import ch.rentevel.pvr.downloads.DownloadsManager;
import ch.rentevel.pvr.downloads.DownloadsModule;
import ch.rentevel.pvr.downloads.DownloadsModule_ProvidesDownloadsApiClientFactory;
import ch.rentevel.pvr.downloads.DownloadsModule_ProvidesDownloadsManagerFactory;
import ch.rentevel.pvr.downloads.DownloadsModule_ProvidesDownloadsNotificationsControllerFactory;
import ch.rentevel.stations.StationsDaoI;
import ch.rentevel.watchlist.WatchlistClient;
import ch.rentevel.watchlist.WatchlistModule;
import ch.rentevel.watchlist.WatchlistModule_ProvidesClientFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBroadcastDetailsComponent implements BroadcastDetailsComponent {
  /**
   * Assigned in initialize, which the only constructor calls, so inject never sees it null.
   */
  private MembersInjector<BroadcastDetailsActivity> broadcastDetailsActivityMembersInjector;

  private MembersInjector<BroadcastDetailsFragment> broadcastDetailsFragmentMembersInjector;

  private Provider<LanguageManager> provideLanguageManagerProvider;

  /**
   * Used only to build the cached user container provider, so it is read at most once.
   */
  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<UserContainer> provideUserContainerProvider;

  /**
   * Not cached, so each consumer below triggers its own module call for the context.
   */
  private Provider<Context> providesContextProvider;

  private Provider<BroadcastRecordingManager> providesBroadcastRecordingManagerProvider;

  private Provider<BroadcastsClient> provideBroadcastsApiProvider;

  private Provider<StationsDaoI> providesStationsDaoProvider;

  /**
   * Comes from BroadcastsModule, not DownloadsModule. The presenter, broadcasts manager, downloads
   * client and downloads manager all use it. It is uncached, so each of them gets its own module
   * call.
   */
  private Provider<DownloadedBroadcastDao> provideBroadcastDaoProvider;

  /**
   * Uncached. The presenter and the genres manager each call it separately.
   */
  private Provider<GenresDaoI> providesGenresDAOProvider;

  private Provider<GenresManager> providesGenresManagerProvider;

  private Provider<BroadcastsManager> providesBroadcastManagerProvider;

  /**
   * Not wrapped in DoubleCheck, so each Activity injection gets a new presenter with its own
   * model.
   */
  private Provider<BroadcastDetailsMvp.Presenter<BroadcastDetailsMvp.View, BroadcastDetailsMvp.Model>>
      providesPresenterProvider;

  private Provider<RecordingClient> providesRecordingClientProvider;

  private Provider<WatchlistClient> providesClientProvider;

  private Provider<DownloadsClient> providesDownloadsApiClientProvider;

  /**
   * Declared with a raw Provider type, so the compiler does not check what it yields.
   */
  private Provider providesDownloadsNotificationsControllerProvider;

  private Provider<DownloadsManager> providesDownloadsManagerProvider;

  private Provider<InternalTracker> providesInternalTrackerProvider;

  private Provider providesFragmentPresenterProvider;

  /**
   * Private, so a component can only come from Builder.build, which guarantees that every module
   * is set.
   */
  private DaggerBroadcastDetailsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each assignment reads providers assigned above it, and moving a line ahead of
   * its dependencies would pass a null provider into a factory.
   */
  private void initialize(final Builder builder) {
    this.provideLanguageManagerProvider =
        ApplicationModule_ProvideLanguageManagerFactory.create(builder.applicationModule);
    this.providesSharedPreferencesProvider =
        ApplicationModule_ProvidesSharedPreferencesFactory.create(builder.applicationModule);
    // DoubleCheck keeps the first instance, so one UserContainer, built from the shared
    // preferences, serves every consumer in this component.
    this.provideUserContainerProvider =
        DoubleCheck.provider(
            AuthenticationModule_ProvideUserContainerFactory.create(
                builder.authenticationModule, providesSharedPreferencesProvider));
    this.providesContextProvider =
        ApplicationModule_ProvidesContextFactory.create(builder.applicationModule);
    // Cached, so the Activity's presenter and the Fragment's presenter share one recording
    // manager.
    this.providesBroadcastRecordingManagerProvider =
        DoubleCheck.provider(
            RecordingsModule_ProvidesBroadcastRecordingManagerFactory.create(
                builder.recordingsModule, provideUserContainerProvider, providesContextProvider));
    this.provideBroadcastsApiProvider =
        BroadcastsModule_ProvideBroadcastsApiFactory.create(builder.broadcastsModule);
    this.providesStationsDaoProvider =
        StationsModule_ProvidesStationsDaoFactory.create(
            builder.stationsModule, providesContextProvider);
    this.provideBroadcastDaoProvider =
        BroadcastsModule_ProvideBroadcastDaoFactory.create(
            builder.broadcastsModule, providesContextProvider);
    this.providesGenresDAOProvider =
        GenresModule_ProvidesGenresDAOFactory.create(builder.genresModule, providesContextProvider);
    // The manager is cached even though the DAO provider it wraps is not, so it keeps whichever
    // DAO it got on first use.
    this.providesGenresManagerProvider =
        DoubleCheck.provider(
            GenresModule_ProvidesGenresManagerFactory.create(
                builder.genresModule, providesGenresDAOProvider));
    // Needs five providers that are all assigned above. Cached, so both presenters use the same
    // broadcasts manager.
    this.providesBroadcastManagerProvider =
        DoubleCheck.provider(
            BroadcastsModule_ProvidesBroadcastManagerFactory.create(
                builder.broadcastsModule,
                provideBroadcastsApiProvider,
                providesStationsDaoProvider,
                provideBroadcastDaoProvider,
                providesGenresManagerProvider,
                provideUserContainerProvider));
    // Receives the cached managers, so every new presenter shares them while getting its own
    // model.
    this.providesPresenterProvider =
        BroadcastDetailsPresenterModule_ProvidesPresenterFactory.create(
            builder.broadcastDetailsPresenterModule,
            provideLanguageManagerProvider,
            providesBroadcastRecordingManagerProvider,
            providesBroadcastManagerProvider,
            provideBroadcastDaoProvider,
            providesGenresDAOProvider);
    this.broadcastDetailsActivityMembersInjector =
        BroadcastDetailsActivity_MembersInjector.create(providesPresenterProvider);
    // Built from the same two inputs as the recording manager, but as a separate cached object.
    this.providesRecordingClientProvider =
        DoubleCheck.provider(
            RecordingsModule_ProvidesRecordingClientFactory.create(
                builder.recordingsModule, provideUserContainerProvider, providesContextProvider));
    // Not cached, so each Fragment presenter built gets a new call to the watchlist module.
    this.providesClientProvider =
        WatchlistModule_ProvidesClientFactory.create(
            builder.watchlistModule, provideUserContainerProvider, providesContextProvider);
    this.providesDownloadsApiClientProvider =
        DoubleCheck.provider(
            DownloadsModule_ProvidesDownloadsApiClientFactory.create(
                builder.downloadsModule, provideBroadcastDaoProvider, provideUserContainerProvider));
    // Cached, so the downloads manager below always gets the same controller.
    this.providesDownloadsNotificationsControllerProvider =
        DoubleCheck.provider(
            DownloadsModule_ProvidesDownloadsNotificationsControllerFactory.create(
                builder.downloadsModule, providesContextProvider));
    this.providesDownloadsManagerProvider =
        DoubleCheck.provider(
            DownloadsModule_ProvidesDownloadsManagerFactory.create(
                builder.downloadsModule,
                provideBroadcastDaoProvider,
                providesDownloadsNotificationsControllerProvider,
                providesContextProvider));
    // Takes only the module and is not cached.
    this.providesInternalTrackerProvider =
        ImagesAdModule_ProvidesInternalTrackerFactory.create(builder.imagesAdModule);
    // Wires the Fragment presenter from nine providers. Several of them, such as the broadcasts
    // manager, recording manager and user container, are the same cached instances the Activity
    // presenter uses.
    this.providesFragmentPresenterProvider =
        BroadcastDetailsFragmentPresenterModule_ProvidesPresenterFactory.create(
            builder.broadcastDetailsFragmentPresenterModule,
            providesBroadcastManagerProvider,
            provideUserContainerProvider,
            providesRecordingClientProvider,
            providesBroadcastRecordingManagerProvider,
            providesClientProvider,
            providesDownloadsApiClientProvider,
            providesDownloadsManagerProvider,
            providesInternalTrackerProvider,
            providesContextProvider);
    // Assigned last because it depends on the Fragment presenter provider just above.
    this.broadcastDetailsFragmentMembersInjector =
        BroadcastDetailsFragment_MembersInjector.create(providesFragmentPresenterProvider);
  }

  @Override
  public void inject(BroadcastDetailsActivity activity) {
    // Hands the Activity to its injector, which fills the presenter from the uncached provider, so
    // each injection gets a new presenter.
    broadcastDetailsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BroadcastDetailsFragment fragment) {
    // Fills the Fragment from the Fragment presenter provider; the managers it uses are shared
    // with the Activity through the cached providers.
    broadcastDetailsFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Collects module instances before build. It keeps them after build, so a second build reuses
   * the same module objects but creates a component with separate caches.
   */
  public static final class Builder {
    private AuthenticationModule authenticationModule;

    private BroadcastDetailsFragmentPresenterModule broadcastDetailsFragmentPresenterModule;

    private BroadcastDetailsPresenterModule broadcastDetailsPresenterModule;

    private ApplicationModule applicationModule;

    private DownloadsModule downloadsModule;

    private StationsModule stationsModule;

    private GenresModule genresModule;

    private BroadcastsModule broadcastsModule;

    private WatchlistModule watchlistModule;

    private RecordingsModule recordingsModule;

    private ImagesAdModule imagesAdModule;

    private Builder() {}

    /**
     * ApplicationModule has no default and supplies the context, preferences and language manager,
     * so build throws IllegalStateException without it. Any other module left unset is replaced
     * here with a new default instance.
     */
    public BroadcastDetailsComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (authenticationModule == null) {
        this.authenticationModule = new AuthenticationModule();
      }
      if (recordingsModule == null) {
        this.recordingsModule = new RecordingsModule();
      }
      if (broadcastsModule == null) {
        this.broadcastsModule = new BroadcastsModule();
      }
      if (stationsModule == null) {
        this.stationsModule = new StationsModule();
      }
      if (genresModule == null) {
        this.genresModule = new GenresModule();
      }
      if (broadcastDetailsPresenterModule == null) {
        this.broadcastDetailsPresenterModule = new BroadcastDetailsPresenterModule();
      }
      if (watchlistModule == null) {
        this.watchlistModule = new WatchlistModule();
      }
      if (downloadsModule == null) {
        this.downloadsModule = new DownloadsModule();
      }
      if (imagesAdModule == null) {
        this.imagesAdModule = new ImagesAdModule();
      }
      if (broadcastDetailsFragmentPresenterModule == null) {
        this.broadcastDetailsFragmentPresenterModule =
            new BroadcastDetailsFragmentPresenterModule();
      }
      return new DaggerBroadcastDetailsComponent(this);
    }

    /**
     * Each setter rejects null through checkNotNull and returns the builder for chaining; a later
     * call for the same module replaces the earlier one.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder authenticationModule(AuthenticationModule authenticationModule) {
      this.authenticationModule = Preconditions.checkNotNull(authenticationModule);
      return this;
    }

    public Builder stationsModule(StationsModule stationsModule) {
      this.stationsModule = Preconditions.checkNotNull(stationsModule);
      return this;
    }

    public Builder genresModule(GenresModule genresModule) {
      this.genresModule = Preconditions.checkNotNull(genresModule);
      return this;
    }

    public Builder broadcastsModule(BroadcastsModule broadcastsModule) {
      this.broadcastsModule = Preconditions.checkNotNull(broadcastsModule);
      return this;
    }

    public Builder recordingsModule(RecordingsModule recordingsModule) {
      this.recordingsModule = Preconditions.checkNotNull(recordingsModule);
      return this;
    }

    public Builder downloadsModule(DownloadsModule downloadsModule) {
      this.downloadsModule = Preconditions.checkNotNull(downloadsModule);
      return this;
    }

    public Builder watchlistModule(WatchlistModule watchlistModule) {
      this.watchlistModule = Preconditions.checkNotNull(watchlistModule);
      return this;
    }

    public Builder imagesAdModule(ImagesAdModule imagesAdModule) {
      this.imagesAdModule = Preconditions.checkNotNull(imagesAdModule);
      return this;
    }

    public Builder broadcastDetailsFragmentPresenterModule(
        BroadcastDetailsFragmentPresenterModule broadcastDetailsFragmentPresenterModule) {
      this.broadcastDetailsFragmentPresenterModule =
          Preconditions.checkNotNull(broadcastDetailsFragmentPresenterModule);
      return this;
    }

    public Builder broadcastDetailsPresenterModule(
        BroadcastDetailsPresenterModule broadcastDetailsPresenterModule) {
      this.broadcastDetailsPresenterModule =
          Preconditions.checkNotNull(broadcastDetailsPresenterModule);
      return this;
    }
  }
}
