/*
 * Supplies the DownloadedBroadcastDao by calling BroadcastsModule.provideBroadcastDao with a
 * Context pulled from its provider. Every get() asks the provider again and calls the module
 * again, so any sharing of one instance must come from the provider or the module. A null from the
 * module raises a NullPointerException with a message.
 */
package ch.rentevel.broadcasts;

import android.content.Context;

import ch.rentevel.pvr.downloads.DownloadedBroadcastDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BroadcastsModule_ProvideBroadcastDaoFactory implements Factory<DownloadedBroadcastDao> {
  private final BroadcastsModule module;

  private final Provider<Context> contextProvider;

  public BroadcastsModule_ProvideBroadcastDaoFactory(BroadcastsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override 
  public DownloadedBroadcastDao get() {
    return provideInstance(module, contextProvider);
  }

  public static DownloadedBroadcastDao provideInstance(BroadcastsModule module,
      Provider<Context> contextProvider) {
    return proxyProvideBroadcastDao(module, contextProvider.get());
  }

  public static BroadcastsModule_ProvideBroadcastDaoFactory create(BroadcastsModule module,
      Provider<Context> contextProvider) {
    return new BroadcastsModule_ProvideBroadcastDaoFactory(module, contextProvider);
  }

  /**
   * Direct entry for callers that already have a Context, with the same null check.
   */
  public static DownloadedBroadcastDao proxyProvideBroadcastDao(BroadcastsModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideBroadcastDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
