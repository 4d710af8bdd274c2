/*
 * Fills the four injected fields of a DownloadButton. The providers are kept from construction.
 * injectMembers asks each provider for a value at the moment of injection and passes it to the
 * matching static inject method, which assigns the field directly. The static methods can also be
 * called on their own with a ready value.
 */
package ch.rentevel.pvr.downloads;

import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DownloadButton_MembersInjector implements MembersInjector<DownloadButton> {
  // The providers are read only inside injectMembers, so each injection gets whatever its provider
  // returns at that moment.
  private final Provider<UserContainer> userContainerProvider;

  private final Provider<DownloadsClient> downloadsClientProvider;

  private final Provider<DownloadPreferences> downloadPreferencesProvider;

  private final Provider<DownloadsFacade> downloadsFacadeProvider;

  public DownloadButton_MembersInjector(Provider<UserContainer> userContainerProvider,
      Provider<DownloadsClient> downloadsClientProvider,
      Provider<DownloadPreferences> downloadPreferencesProvider,
      Provider<DownloadsFacade> downloadsFacadeProvider) {
    this.userContainerProvider = userContainerProvider;
    this.downloadsClientProvider = downloadsClientProvider;
    this.downloadPreferencesProvider = downloadPreferencesProvider;
    this.downloadsFacadeProvider = downloadsFacadeProvider;
  }

  public static MembersInjector<DownloadButton> create(
      Provider<UserContainer> userContainerProvider,
      Provider<DownloadsClient> downloadsClientProvider,
      Provider<DownloadPreferences> downloadPreferencesProvider,
      Provider<DownloadsFacade> downloadsFacadeProvider) {
    // Does the same as the constructor and takes the providers in the same order.
    return new DownloadButton_MembersInjector(userContainerProvider, downloadsClientProvider, downloadPreferencesProvider, downloadsFacadeProvider);
  }

  @Override
  public void injectMembers(DownloadButton instance) {
    // Values are fetched and assigned in this order: user container, downloads client,
    // preferences, facade.
    injectUserContainer(instance, userContainerProvider.get());
    injectDownloadsClient(instance, downloadsClientProvider.get());
    injectDownloadPreferences(instance, downloadPreferencesProvider.get());
    injectDownloadsFacade(instance, downloadsFacadeProvider.get());
  }

  // Writes straight into the field, so the field must be visible from this package rather than
  // private.
  public static void injectUserContainer(DownloadButton instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }

  public static void injectDownloadsClient(DownloadButton instance,
      DownloadsClient downloadsClient) {
    instance.downloadsClient = downloadsClient;
  }

  public static void injectDownloadPreferences(DownloadButton instance,
      DownloadPreferences downloadPreferences) {
    instance.downloadPreferences = downloadPreferences;
  }

  public static void injectDownloadsFacade(DownloadButton instance,
      DownloadsFacade downloadsFacade) {
    instance.downloadsFacade = downloadsFacade;
  }
}
