/*
 * Supplies the downloads facade to a DownloadCompletionReceiver. injectMembers takes a value from
 * the provider when it is called and assigns it through the static injectDownloadsFacade, which
 * can also be used with a ready facade.
 */
package ch.rentevel.pvr.downloads;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DownloadCompletionReceiver_MembersInjector implements MembersInjector<DownloadCompletionReceiver> {
  private final Provider<DownloadsFacade> downloadsFacadeProvider;

  public DownloadCompletionReceiver_MembersInjector(
      Provider<DownloadsFacade> downloadsFacadeProvider) {
    this.downloadsFacadeProvider = downloadsFacadeProvider;
  }

  public static MembersInjector<DownloadCompletionReceiver> create(
      Provider<DownloadsFacade> downloadsFacadeProvider) {
    return new DownloadCompletionReceiver_MembersInjector(downloadsFacadeProvider);
  }

  @Override
  public void injectMembers(DownloadCompletionReceiver instance) {
    injectDownloadsFacade(instance, downloadsFacadeProvider.get());
  }

  public static void injectDownloadsFacade(DownloadCompletionReceiver instance,
      DownloadsFacade downloadsFacade) {
    // The field is assigned directly, so the receiver's field must stay non-private for this class
    // in the same package to reach it.
    instance.downloadsFacade = downloadsFacade;
  }
}
