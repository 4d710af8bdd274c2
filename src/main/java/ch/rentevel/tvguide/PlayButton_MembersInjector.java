/*
 * Fills the two injected fields of a PlayButton from providers. injectMembers asks each provider
 * for its value when called and assigns userContainer first, then downloadsFacade. The static
 * inject methods assign a single field directly.
 */
package ch.rentevel.tvguide;

import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.downloads.DownloadsFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayButton_MembersInjector implements MembersInjector<PlayButton> {
  private final Provider<UserContainer> userContainerProvider;

  private final Provider<DownloadsFacade> downloadsFacadeProvider;

  public PlayButton_MembersInjector(
      Provider<UserContainer> userContainerProvider,
      Provider<DownloadsFacade> downloadsFacadeProvider) {
    this.userContainerProvider = userContainerProvider;
    this.downloadsFacadeProvider = downloadsFacadeProvider;
  }

  public static MembersInjector<PlayButton> create(
      Provider<UserContainer> userContainerProvider,
      Provider<DownloadsFacade> downloadsFacadeProvider) {
    return new PlayButton_MembersInjector(userContainerProvider, downloadsFacadeProvider);
  }

  /**
   * Must run before the PlayButton presenter uses either field, since this is the only code shown
   * that sets them.
   */
  @Override
  public void injectMembers(PlayButton instance) {
    injectUserContainer(instance, userContainerProvider.get());
    injectDownloadsFacade(instance, downloadsFacadeProvider.get());
  }

  public static void injectUserContainer(PlayButton instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }

  public static void injectDownloadsFacade(PlayButton instance, DownloadsFacade downloadsFacade) {
    instance.downloadsFacade = downloadsFacade;
  }
}
