/*
 * Adapts DownloadsModule.providesDownloadFacade to a Factory. The constructor or create() stores
 * the module and six providers. Each get() asks every provider for a value in the method's
 * parameter order, calls the module method and null-checks the result. The factory keeps no
 * instance, so each get() runs the module method again, building a new facade and subscribing a
 * new NotificationsController to it. One shared facade therefore depends on whatever wraps this
 * factory caching its result.
 */
package ch.rentevel.pvr.downloads;

import android.app.DownloadManager;
import android.content.Context;

import ch.rentevel.application.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadsModule_ProvidesDownloadFacadeFactory implements Factory<DownloadsFacade> {
  private final DownloadsModule module;

  private final Provider<AppDatabase> databaseProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DownloadPreferences> downloadPreferencesProvider;

  private final Provider<InternalDownloadsDao> internalDownloadsDaoProvider;

  private final Provider<FileNameGenerator> fileNameGeneratorProvider;

  public DownloadsModule_ProvidesDownloadFacadeFactory(
      DownloadsModule module,
      Provider<AppDatabase> databaseProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<Context> contextProvider,
      Provider<DownloadPreferences> downloadPreferencesProvider,
      Provider<InternalDownloadsDao> internalDownloadsDaoProvider,
      Provider<FileNameGenerator> fileNameGeneratorProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.contextProvider = contextProvider;
    this.downloadPreferencesProvider = downloadPreferencesProvider;
    this.internalDownloadsDaoProvider = internalDownloadsDaoProvider;
    this.fileNameGeneratorProvider = fileNameGeneratorProvider;
  }

  /**
   * Providers are resolved at call time, so any unscoped dependency is built fresh for this
   * facade.
   */
  @Override
  public DownloadsFacade get() {
    return provideInstance(
        module,
        databaseProvider,
        downloadManagerProvider,
        contextProvider,
        downloadPreferencesProvider,
        internalDownloadsDaoProvider,
        fileNameGeneratorProvider);
  }

  /**
   * Static entry that takes providers rather than values, so callers can resolve without holding a
   * factory instance. Each provider's get() runs once, in the order listed.
   */
  public static DownloadsFacade provideInstance(
      DownloadsModule module,
      Provider<AppDatabase> databaseProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<Context> contextProvider,
      Provider<DownloadPreferences> downloadPreferencesProvider,
      Provider<InternalDownloadsDao> internalDownloadsDaoProvider,
      Provider<FileNameGenerator> fileNameGeneratorProvider) {
    return proxyProvidesDownloadFacade(
        module,
        databaseProvider.get(),
        downloadManagerProvider.get(),
        contextProvider.get(),
        downloadPreferencesProvider.get(),
        internalDownloadsDaoProvider.get(),
        fileNameGeneratorProvider.get());
  }

  /**
   * Static creation point that does the same as the constructor.
   */
  public static DownloadsModule_ProvidesDownloadFacadeFactory create(
      DownloadsModule module,
      Provider<AppDatabase> databaseProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<Context> contextProvider,
      Provider<DownloadPreferences> downloadPreferencesProvider,
      Provider<InternalDownloadsDao> internalDownloadsDaoProvider,
      Provider<FileNameGenerator> fileNameGeneratorProvider) {
    return new DownloadsModule_ProvidesDownloadFacadeFactory(
        module,
        databaseProvider,
        downloadManagerProvider,
        contextProvider,
        downloadPreferencesProvider,
        internalDownloadsDaoProvider,
        fileNameGeneratorProvider);
  }

  /**
   * The DAO and the file name generator arrive typed as Object and are cast back, so passing
   * anything else throws ClassCastException before the module runs. A null from the module makes
   * checkNotNull throw a NullPointerException with the message below, so a caller never receives a
   * null facade.
   */
  public static DownloadsFacade proxyProvidesDownloadFacade(
      DownloadsModule instance,
      AppDatabase appDatabase,
      DownloadManager downloadManager,
      Context context,
      DownloadPreferences downloadPreferences,
      Object downloadsDao,
      Object filenameGenerator) {
    return Preconditions.checkNotNull(
        instance.providesDownloadFacade(
            appDatabase, downloadManager, context, downloadPreferences,
            (InternalDownloadsDao) downloadsDao, (FileNameGenerator) filenameGenerator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
