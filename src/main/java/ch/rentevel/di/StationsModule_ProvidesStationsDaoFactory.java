/*
 * Dagger factory for StationsDaoI. Each get() asks its provider for a Context and passes it to
 * StationsModule.providesStationsDao, which returns a new StationsDao, so nothing is cached here.
 * create() and the static methods give the same path to callers that hold the module and provider
 * themselves.
 */
package ch.rentevel.di;

import android.content.Context;

import ch.rentevel.stations.StationsDaoI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StationsModule_ProvidesStationsDaoFactory implements Factory<StationsDaoI> {
  private final StationsModule module;

  private final Provider<Context> contextProvider;

  public StationsModule_ProvidesStationsDaoFactory(
      StationsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StationsDaoI get() {
    return provideInstance(module, contextProvider);
  }

  public static StationsDaoI provideInstance(
      StationsModule module, Provider<Context> contextProvider) {
    return proxyProvidesStationsDao(module, contextProvider.get());
  }

  public static StationsModule_ProvidesStationsDaoFactory create(
      StationsModule module, Provider<Context> contextProvider) {
    return new StationsModule_ProvidesStationsDaoFactory(module, contextProvider);
  }

  public static StationsDaoI proxyProvidesStationsDao(StationsModule instance, Context context) {
    // Rejects a null result with NullPointerException, which keeps the non-null contract of the
    // binding.
    return Preconditions.checkNotNull(
        instance.providesStationsDao(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
