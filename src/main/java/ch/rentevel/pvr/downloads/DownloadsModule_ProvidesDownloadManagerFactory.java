/*
 * Hands out the system DownloadManager through DownloadsModule.providesDownloadManager. Each get()
 * reads the context from its provider and passes it on, and a null result becomes a
 * NullPointerException instead of being returned. Nothing is kept, so every get() asks the context
 * for the service again.
 */
package ch.rentevel.pvr.downloads;

import android.app.DownloadManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadsModule_ProvidesDownloadManagerFactory implements Factory<DownloadManager> {
  private final DownloadsModule module;

  private final Provider<Context> contextProvider;

  public DownloadsModule_ProvidesDownloadManagerFactory(
      DownloadsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadManager get() {
    return provideInstance(module, contextProvider);
  }

  public static DownloadManager provideInstance(
      DownloadsModule module, Provider<Context> contextProvider) {
    return proxyProvidesDownloadManager(module, contextProvider.get());
  }

  public static DownloadsModule_ProvidesDownloadManagerFactory create(
      DownloadsModule module, Provider<Context> contextProvider) {
    return new DownloadsModule_ProvidesDownloadManagerFactory(module, contextProvider);
  }

  /**
   * A module instance is needed because providesDownloadManager is an instance method.
   */
  public static DownloadManager proxyProvidesDownloadManager(
      DownloadsModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesDownloadManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
