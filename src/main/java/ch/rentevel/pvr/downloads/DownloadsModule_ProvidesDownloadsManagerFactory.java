/*
 * Produces a DownloadsManager by calling the module's providesDownloadsManager with a DAO, a
 * notifications controller and a context taken from providers. Each get() asks all three providers
 * again and calls the module method again, so this factory keeps no instance. provideInstance and
 * the proxy method let the same construction run without a factory object. A null from the module
 * method becomes a NullPointerException with the message shown.
 */
package ch.rentevel.pvr.downloads;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadsModule_ProvidesDownloadsManagerFactory implements Factory<DownloadsManager> {
  private final DownloadsModule module;

  /**
   * Providers are held rather than values, so dependencies are resolved only when get() runs.
   */
  private final Provider<DownloadedBroadcastDao> downloadedBroadcastDaoProvider;

  private final Provider<NotificationsController> notificationsControllerProvider;

  private final Provider<Context> contextProvider;

  public DownloadsModule_ProvidesDownloadsManagerFactory(DownloadsModule module,
      Provider<DownloadedBroadcastDao> downloadedBroadcastDaoProvider,
      Provider<NotificationsController> notificationsControllerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.downloadedBroadcastDaoProvider = downloadedBroadcastDaoProvider;
    this.notificationsControllerProvider = notificationsControllerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadsManager get() {
    return provideInstance(module, downloadedBroadcastDaoProvider, notificationsControllerProvider, contextProvider);
  }

  public static DownloadsManager provideInstance(DownloadsModule module,
      Provider<DownloadedBroadcastDao> downloadedBroadcastDaoProvider,
      Provider<NotificationsController> notificationsControllerProvider,
      Provider<Context> contextProvider) {
    // The providers are read in argument order: DAO, then notifications controller, then context.
    return proxyProvidesDownloadsManager(module, downloadedBroadcastDaoProvider.get(), notificationsControllerProvider.get(), contextProvider.get());
  }

  public static DownloadsModule_ProvidesDownloadsManagerFactory create(DownloadsModule module,
      Provider<DownloadedBroadcastDao> downloadedBroadcastDaoProvider,
      Provider<NotificationsController> notificationsControllerProvider,
      Provider<Context> contextProvider) {
    return new DownloadsModule_ProvidesDownloadsManagerFactory(module, downloadedBroadcastDaoProvider, notificationsControllerProvider, contextProvider);
  }

  /**
   * The notifications controller arrives as Object and is cast. Passing anything that is not a
   * NotificationsController throws ClassCastException.
   */
  public static DownloadsManager proxyProvidesDownloadsManager(DownloadsModule instance,
      DownloadedBroadcastDao downloadedBroadcastDao, Object notificationsController,
      Context context) {
    return Preconditions.checkNotNull(instance.providesDownloadsManager(downloadedBroadcastDao, (NotificationsController) notificationsController, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
