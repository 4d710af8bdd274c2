/*
 * Supplies a StationsDaoI by passing a Context from its provider to
 * BroadcastsModule.providesStationsDao. Nothing is resolved in the constructor. Each get() reads
 * the provider, calls the module, and rejects a null result with a NullPointerException carrying a
 * message.
 */
package ch.rentevel.broadcasts;

import android.content.Context;

import ch.rentevel.stations.StationsDaoI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BroadcastsModule_ProvidesStationsDaoFactory implements Factory<StationsDaoI> {
  private final BroadcastsModule module;

  private final Provider<Context> contextProvider;

  public BroadcastsModule_ProvidesStationsDaoFactory(BroadcastsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override 
  public StationsDaoI get() {
    return provideInstance(module, contextProvider);
  }

  public static StationsDaoI provideInstance(BroadcastsModule module,
      Provider<Context> contextProvider) {
    return proxyProvidesStationsDao(module, contextProvider.get());
  }

  /**
   * Static creation, equivalent to calling the constructor with the same arguments.
   */
  public static BroadcastsModule_ProvidesStationsDaoFactory create(BroadcastsModule module,
      Provider<Context> contextProvider) {
    return new BroadcastsModule_ProvidesStationsDaoFactory(module, contextProvider);
  }

  /**
   * Used when the Context is already resolved; the same null check applies.
   */
  public static StationsDaoI proxyProvidesStationsDao(BroadcastsModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providesStationsDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
