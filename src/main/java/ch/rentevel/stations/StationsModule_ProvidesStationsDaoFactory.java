/*
 * Supplies a StationsDaoI by resolving a Context from its provider and passing it to the module's
 * providesStationsDao. create stores the module and provider for later get calls, and each get
 * resolves the context and calls the module again.
 */
package ch.rentevel.stations;

import android.content.Context;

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

  public static StationsDaoI proxyProvidesStationsDao(
      StationsModule instance, Context context) {
    // A null DAO from the module triggers a NullPointerException carrying this message instead of
    // being returned.
    return Preconditions.checkNotNull(
        instance.providesStationsDao(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
