/*
 * Builds the object graph behind BroadcastManagerComponent. The Builder collects module instances
 * and supplies defaults for each stored module except ApplicationModule, which the caller must
 * set. build passes the builder to the constructor, whose initialize call wires every provider and
 * members-injector once. The providers depend on each other in a fixed order: the context and
 * shared preferences from ApplicationModule feed the DAOs and the user container, and these in
 * turn feed the BroadcastsManager injector and provider. The inject overloads only delegate to
 * these prepared injectors, so every injection through one component shares its cached instances.
 */
package ch.rentevel.broadcasts;

import android.content.Context;
import android.content.SharedPreferences;

import ch.rentevel.ApplicationModule;
import ch.rentevel.ApplicationModule_ProvidesContextFactory;
import ch.rentevel.ApplicationModule_ProvidesSharedPreferencesFactory;
import ch.rentevel.broadcasts.list.BroadcastsListFragment;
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
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.pvr.downloads.DownloadedBroadcastDao;
import ch.rentevel.pvr.downloads.DownloadsModule;
import ch.rentevel.replay.ReplayDataSource;
import ch.rentevel.replay.ReplayDataSource_MembersInjector;
import ch.rentevel.stations.StationsDaoI;
import ch.rentevel.webview.WebViewInterceptor;
import ch.rentevel.webview.WebViewInterceptor_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBroadcastManagerComponent implements BroadcastManagerComponent {
  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<UserContainer> provideUserContainerProvider;

  private Provider<BroadcastsClient> provideBroadcastsApiProvider;

  private Provider<Context> providesContextProvider;

  private Provider<StationsDaoI> providesStationsDaoProvider;

  private Provider<DownloadedBroadcastDao> provideBroadcastDaoProvider;

  private Provider<GenresDaoI> providesGenresDAOProvider;

  private Provider<GenresManager> providesGenresManagerProvider;

  private MembersInjector<BroadcastsManager> broadcastsManagerMembersInjector;

  private MembersInjector<WebViewInterceptor> webViewInterceptorMembersInjector;

  private Provider<BroadcastsManager> providesBroadcastManagerProvider;

  private MembersInjector<ReplayDataSource> replayDataSourceMembersInjector;

  private DaggerBroadcastManagerComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Providers made with a factory's create() are not cached, so each get() asks the module
    // again; only the providers wrapped in DoubleCheck below keep their first result.
    this.providesSharedPreferencesProvider = ApplicationModule_ProvidesSharedPreferencesFactory.create(builder.applicationModule);

    // DoubleCheck makes the user container a per-component singleton: the first get() builds it
    // from shared preferences, and later calls, including those from the replay injector, return
    // that same object.
    this.provideUserContainerProvider = DoubleCheck.provider(AuthenticationModule_ProvideUserContainerFactory.create(builder.authenticationModule, providesSharedPreferencesProvider));

    this.provideBroadcastsApiProvider = BroadcastsModule_ProvideBroadcastsApiFactory.create(builder.broadcastsModule);

    // Context is assigned before the three DAO providers because each of them takes it as input;
    // moving this line below them would hand a null field to their factories.
    this.providesContextProvider =  ApplicationModule_ProvidesContextFactory.create(builder.applicationModule);

    this.providesStationsDaoProvider = StationsModule_ProvidesStationsDaoFactory.create(builder.stationsModule, providesContextProvider);

    this.provideBroadcastDaoProvider = BroadcastsModule_ProvideBroadcastDaoFactory.create(builder.broadcastsModule, providesContextProvider);

    this.providesGenresDAOProvider = GenresModule_ProvidesGenresDAOFactory.create(builder.genresModule, providesContextProvider);

    // GenresManager is cached per component, so every BroadcastsManager injected here shares one
    // instance even though its DAO provider is uncached.
    this.providesGenresManagerProvider = DoubleCheck.provider(GenresModule_ProvidesGenresManagerFactory.create(builder.genresModule, providesGenresDAOProvider));

    // The broadcasts client, stations and download DAO providers are uncached, so each
    // inject(BroadcastsManager) call asks the modules for them again, while the user container and
    // genres manager are shared.
    this.broadcastsManagerMembersInjector = BroadcastsManager_MembersInjector.create(provideUserContainerProvider, provideBroadcastsApiProvider, providesStationsDaoProvider, provideBroadcastDaoProvider, providesGenresManagerProvider);

    this.webViewInterceptorMembersInjector = WebViewInterceptor_MembersInjector.create(provideBroadcastsApiProvider);

    // This provider asks BroadcastsModule to build a BroadcastsManager and caches it, so the
    // replay data source gets one shared manager, not the object passed to
    // inject(BroadcastsManager).
    this.providesBroadcastManagerProvider = DoubleCheck.provider(BroadcastsModule_ProvidesBroadcastManagerFactory.create(builder.broadcastsModule, provideBroadcastsApiProvider, providesStationsDaoProvider, provideBroadcastDaoProvider, providesGenresManagerProvider, provideUserContainerProvider));

    this.replayDataSourceMembersInjector = ReplayDataSource_MembersInjector.create(provideUserContainerProvider, providesBroadcastManagerProvider);
  }

  @Override
  public void inject(BroadcastsManager broadcastsManager) {
    broadcastsManagerMembersInjector.injectMembers(broadcastsManager);
  }

  @Override
  public void inject(WebViewInterceptor webViewInterceptor) {
    webViewInterceptorMembersInjector.injectMembers(webViewInterceptor);
  }

  @Override
  public void inject(BroadcastsListFragment broadcastsListFragment) {
    // The no-op injector leaves every field of the fragment unchanged, so it receives nothing from
    // this component.
    MembersInjectors.<BroadcastsListFragment>noOp().injectMembers(broadcastsListFragment);
  }

  @Override
  public void inject(ReplayDataSource replayDataSource) {
    replayDataSourceMembersInjector.injectMembers(replayDataSource);
  }

  public static final class Builder {
    private BroadcastsModule broadcastsModule;

    private AuthenticationModule authenticationModule;

    private ApplicationModule applicationModule;

    private StationsModule stationsModule;

    private GenresModule genresModule;

    private Builder() {  
    }

    public BroadcastManagerComponent build() {  
      // An unset module gets a fresh default instance; a module set by the caller replaces that
      // default for all the bindings it provides.
      if (broadcastsModule == null) {
        this.broadcastsModule = new BroadcastsModule();
      }
      if (authenticationModule == null) {
        this.authenticationModule = new AuthenticationModule();
      }
      // ApplicationModule has no default: calling build without setting it throws
      // IllegalStateException with the module's canonical name, before any provider is wired.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (stationsModule == null) {
        this.stationsModule = new StationsModule();
      }
      if (genresModule == null) {
        this.genresModule = new GenresModule();
      }
      return new DaggerBroadcastManagerComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder downloadsModule(DownloadsModule downloadsModule) {
      Preconditions.checkNotNull(downloadsModule);
      return this;
    }

    public Builder broadcastsModule(BroadcastsModule broadcastsModule) {
      // Setters reject null through checkNotNull, so a module is unset only when its setter was
      // never called; each setter returns the builder for chaining.
      this.broadcastsModule = Preconditions.checkNotNull(broadcastsModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder recordingsModule(RecordingsModule recordingsModule) {
      Preconditions.checkNotNull(recordingsModule);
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

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
