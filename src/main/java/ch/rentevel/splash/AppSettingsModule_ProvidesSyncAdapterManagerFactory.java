/*
 * Lets Dagger obtain a SyncAdapterManager from AppSettingsModule. The instance keeps the module
 * and three providers. get() resolves each provider at call time and passes the results to the
 * module method, and the static helpers let callers skip the factory object. Nothing is cached
 * here, so every get() asks each provider again and builds a new manager.
 * proxyProvidesSyncAdapterManager rejects a null result with a NullPointerException that names the
 * broken @Provides contract.
 */
package ch.rentevel.splash;

import android.content.Context;

import ch.rentevel.genres.GenresFacade;
import ch.rentevel.splash.sync.SyncAdapterManager;
import ch.rentevel.stations.StationsFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppSettingsModule_ProvidesSyncAdapterManagerFactory implements Factory<SyncAdapterManager> {
  private final AppSettingsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<StationsFacade> stationsFacadeProvider;

  /**
   * Supplies the GenresFacade argument, the third one passed to the module method.
   */
  private final Provider<GenresFacade> facadeProvider;

  public AppSettingsModule_ProvidesSyncAdapterManagerFactory(
      AppSettingsModule module,
      Provider<Context> contextProvider,
      Provider<StationsFacade> stationsFacadeProvider,
      Provider<GenresFacade> facadeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.stationsFacadeProvider = stationsFacadeProvider;
    this.facadeProvider = facadeProvider;
  }

  @Override
  public SyncAdapterManager get() {
    return provideInstance(module, contextProvider, stationsFacadeProvider, facadeProvider);
  }

  public static SyncAdapterManager provideInstance(
      AppSettingsModule module,
      Provider<Context> contextProvider,
      Provider<StationsFacade> stationsFacadeProvider,
      Provider<GenresFacade> facadeProvider) {
    // Providers are resolved in argument order, context first, so a failure in an earlier provider
    // stops later ones from being asked.
    return proxyProvidesSyncAdapterManager(
        module, contextProvider.get(), stationsFacadeProvider.get(), facadeProvider.get());
  }

  public static AppSettingsModule_ProvidesSyncAdapterManagerFactory create(
      AppSettingsModule module,
      Provider<Context> contextProvider,
      Provider<StationsFacade> stationsFacadeProvider,
      Provider<GenresFacade> facadeProvider) {
    return new AppSettingsModule_ProvidesSyncAdapterManagerFactory(
        module, contextProvider, stationsFacadeProvider, facadeProvider);
  }

  public static SyncAdapterManager proxyProvidesSyncAdapterManager(
      AppSettingsModule instance,
      Context context,
      StationsFacade stationsFacade,
      GenresFacade genresFacade) {
    return Preconditions.checkNotNull(
        instance.providesSyncAdapterManager(context, stationsFacade, genresFacade),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
