/*
 * Supplies InternalDownloadsDao through DownloadsModule.providesInternalDownloadsDao, building
 * each DAO around a DownloadManager taken from its provider at get() time and rejecting a null
 * result. When that provider is the module's unscoped one, each get() also performs a fresh
 * service lookup before the new DAO is made.
 */
package ch.rentevel.pvr.downloads;

import android.app.DownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadsModule_ProvidesInternalDownloadsDaoFactory implements Factory<InternalDownloadsDao> {
  private final DownloadsModule module;

  private final Provider<DownloadManager> downloadManagerProvider;

  public DownloadsModule_ProvidesInternalDownloadsDaoFactory(
      DownloadsModule module, Provider<DownloadManager> downloadManagerProvider) {
    this.module = module;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public InternalDownloadsDao get() {
    return provideInstance(module, downloadManagerProvider);
  }

  public static InternalDownloadsDao provideInstance(
      DownloadsModule module, Provider<DownloadManager> downloadManagerProvider) {
    // The manager is obtained here, so a failing service lookup fails this call and not factory
    // creation.
    return proxyProvidesInternalDownloadsDao(module, downloadManagerProvider.get());
  }

  public static DownloadsModule_ProvidesInternalDownloadsDaoFactory create(
      DownloadsModule module, Provider<DownloadManager> downloadManagerProvider) {
    return new DownloadsModule_ProvidesInternalDownloadsDaoFactory(
        module, downloadManagerProvider);
  }

  public static InternalDownloadsDao proxyProvidesInternalDownloadsDao(
      DownloadsModule instance, DownloadManager downloadManager) {
    return Preconditions.checkNotNull(
        instance.providesInternalDownloadsDao(downloadManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
