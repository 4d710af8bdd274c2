/*
 * Assigns RecordButton's three injected fields from Dagger providers. injectMembers takes one
 * value from each provider per call and stores them in userContainer, recordingClient and
 * downloadsFacade, in that order. The static inject methods each set one field, so a caller can
 * fill a single dependency on its own.
 */
package ch.rentevel.pvr;

import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.downloads.DownloadsFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordButton_MembersInjector implements MembersInjector<RecordButton> {
  private final Provider<UserContainer> userContainerProvider;

  private final Provider<RecordingClient> recordingClientProvider;

  private final Provider<DownloadsFacade> downloadsFacadeProvider;

  public RecordButton_MembersInjector(
      Provider<UserContainer> userContainerProvider,
      Provider<RecordingClient> recordingClientProvider,
      Provider<DownloadsFacade> downloadsFacadeProvider) {
    this.userContainerProvider = userContainerProvider;
    this.recordingClientProvider = recordingClientProvider;
    this.downloadsFacadeProvider = downloadsFacadeProvider;
  }

  /**
   * Static factory equal to the constructor; none of the providers is resolved until injectMembers
   * runs.
   */
  public static MembersInjector<RecordButton> create(
      Provider<UserContainer> userContainerProvider,
      Provider<RecordingClient> recordingClientProvider,
      Provider<DownloadsFacade> downloadsFacadeProvider) {
    return new RecordButton_MembersInjector(
        userContainerProvider, recordingClientProvider, downloadsFacadeProvider);
  }

  @Override
  public void injectMembers(RecordButton instance) {
    // get() is called on each provider for every injected button, so whether buttons share an
    // instance depends on how each type is bound.
    injectUserContainer(instance, userContainerProvider.get());
    injectRecordingClient(instance, recordingClientProvider.get());
    injectDownloadsFacade(instance, downloadsFacadeProvider.get());
  }

  public static void injectUserContainer(RecordButton instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }

  public static void injectRecordingClient(
      RecordButton instance, RecordingClient recordingClient) {
    instance.recordingClient = recordingClient;
  }

  public static void injectDownloadsFacade(
      RecordButton instance, DownloadsFacade downloadsFacade) {
    instance.downloadsFacade = downloadsFacade;
  }
}
