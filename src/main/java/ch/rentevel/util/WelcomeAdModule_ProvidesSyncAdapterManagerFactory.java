/*
 * Supplies SyncAdapterManager instances to Dagger by resolving a Context, a StationsFacade and a
 * GenresFacade from their providers and passing them to
 * WelcomeAdModule.providesSyncAdapterManager. Each get call fetches all three dependencies afresh
 * and then invokes the module method once, with no caching in this class. The static create,
 * provideInstance and proxy methods let a component build the value with or without an instance of
 * this factory.
 */
package ch.rentevel.util;

import android.content.Context;

import ch.rentevel.genres.GenresFacade;
import ch.rentevel.splash.sync.SyncAdapterManager;
import ch.rentevel.stations.StationsFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomeAdModule_ProvidesSyncAdapterManagerFactory implements Factory<SyncAdapterManager> {
  private final WelcomeAdModule module;

  private final Provider<Context> contextProvider;

  private final Provider<StationsFacade> stationsFacadeProvider;

  /**
   * Despite its generic name, this provider supplies the GenresFacade argument.
   */
  private final Provider<GenresFacade> facadeProvider;

  public WelcomeAdModule_ProvidesSyncAdapterManagerFactory(WelcomeAdModule module,
      Provider<Context> contextProvider, Provider<StationsFacade> stationsFacadeProvider,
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

  public static SyncAdapterManager provideInstance(WelcomeAdModule module,
      Provider<Context> contextProvider, Provider<StationsFacade> stationsFacadeProvider,
      Provider<GenresFacade> facadeProvider) {
    // Providers are read in argument order: context, then stations facade, then genres facade. If
    // one of them throws, the later ones are never asked.
    return proxyProvidesSyncAdapterManager(module, contextProvider.get(), stationsFacadeProvider.get(), facadeProvider.get());
  }

  public static WelcomeAdModule_ProvidesSyncAdapterManagerFactory create(WelcomeAdModule module,
      Provider<Context> contextProvider, Provider<StationsFacade> stationsFacadeProvider,
      Provider<GenresFacade> facadeProvider) {
    return new WelcomeAdModule_ProvidesSyncAdapterManagerFactory(module, contextProvider, stationsFacadeProvider, facadeProvider);
  }

  public static SyncAdapterManager proxyProvidesSyncAdapterManager(WelcomeAdModule instance,
      Context context, StationsFacade stationsFacade, GenresFacade facade) {
    // Unlike the internal tracker factory, this result is not null-checked, so a null from the
    // module method reaches the caller unchanged.
    return instance.providesSyncAdapterManager(context, stationsFacade, facade);
  }
}
