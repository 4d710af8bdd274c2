/*
 * Sets the two injected fields of a DownloadService from Dagger providers, drawing a fresh value
 * from each provider on every injectMembers call. The static inject methods assign the protected
 * fields directly, which works because both classes share a package.
 */
package ch.rentevel.pvr.downloads;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadService_MembersInjector implements MembersInjector<DownloadService> {
  private final Provider<DownloadsClient> downloadsClientProvider;

  private final Provider<DownloadsFacade> downloadsFacadeProvider;

  public DownloadService_MembersInjector(
      Provider<DownloadsClient> downloadsClientProvider,
      Provider<DownloadsFacade> downloadsFacadeProvider) {
    this.downloadsClientProvider = downloadsClientProvider;
    this.downloadsFacadeProvider = downloadsFacadeProvider;
  }

  /**
   * Static factory that does the same as the constructor and takes the same two providers.
   */
  public static MembersInjector<DownloadService> create(
      Provider<DownloadsClient> downloadsClientProvider,
      Provider<DownloadsFacade> downloadsFacadeProvider) {
    return new DownloadService_MembersInjector(downloadsClientProvider, downloadsFacadeProvider);
  }

  @Override
  public void injectMembers(DownloadService instance) {
    injectDownloadsClient(instance, downloadsClientProvider.get());
    injectDownloadsFacade(instance, downloadsFacadeProvider.get());
  }

  public static void injectDownloadsClient(
      DownloadService instance, DownloadsClient downloadsClient) {
    instance.downloadsClient = downloadsClient;
  }

  public static void injectDownloadsFacade(
      DownloadService instance, DownloadsFacade downloadsFacade) {
    instance.downloadsFacade = downloadsFacade;
  }
}
