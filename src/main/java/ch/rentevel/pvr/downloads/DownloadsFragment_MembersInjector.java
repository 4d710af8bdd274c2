/*
 * Sets the four injected fields of a downloads fragment (presenter, downloads client, user
 * container and downloads manager), each from its own provider. injectMembers throws a
 * NullPointerException for a null fragment and assigns the fields in that fixed order; the static
 * inject helpers set one field each without the null check.
 */
package ch.rentevel.pvr.downloads;

import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadsFragment_MembersInjector implements MembersInjector<DownloadsFragment> {
  private final Provider<DownloadsMvp.Presenter> presenterProvider;

  private final Provider<DownloadsClient> downloadsClientProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<DownloadsManager> downloadsManagerProvider;

  /**
   * Providers are only stored here; nothing is requested until injection, so building this
   * injector creates no dependencies.
   */
  public DownloadsFragment_MembersInjector(
      Provider<DownloadsMvp.Presenter> presenterProvider,
      Provider<DownloadsClient> downloadsClientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<DownloadsManager> downloadsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.downloadsClientProvider = downloadsClientProvider;
    this.userContainerProvider = userContainerProvider;
    this.downloadsManagerProvider = downloadsManagerProvider;
  }

  public static MembersInjector<DownloadsFragment> create(
      Provider<DownloadsMvp.Presenter> presenterProvider,
      Provider<DownloadsClient> downloadsClientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<DownloadsManager> downloadsManagerProvider) {
    return new DownloadsFragment_MembersInjector(
        presenterProvider, downloadsClientProvider, userContainerProvider, downloadsManagerProvider);
  }

  @Override
  public void injectMembers(DownloadsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These get() calls run when the fragment injects itself in onCreate; because the fragment is
    // retained, the instances stay with it across configuration changes instead of being requested
    // again.
    instance.presenter = presenterProvider.get();
    instance.downloadsClient = downloadsClientProvider.get();
    instance.userContainer = userContainerProvider.get();
    instance.downloadsManager = downloadsManagerProvider.get();
  }

  /**
   * Single-field helpers: each resolves its provider once and overwrites its field, leaving the
   * others as they were.
   */
  public static void injectPresenter(
      DownloadsFragment instance, Provider<DownloadsMvp.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectDownloadsClient(
      DownloadsFragment instance, Provider<DownloadsClient> downloadsClientProvider) {
    instance.downloadsClient = downloadsClientProvider.get();
  }

  public static void injectUserContainer(
      DownloadsFragment instance, Provider<UserContainer> userContainerProvider) {
    instance.userContainer = userContainerProvider.get();
  }

  public static void injectDownloadsManager(
      DownloadsFragment instance, Provider<DownloadsManager> downloadsManagerProvider) {
    instance.downloadsManager = downloadsManagerProvider.get();
  }
}
