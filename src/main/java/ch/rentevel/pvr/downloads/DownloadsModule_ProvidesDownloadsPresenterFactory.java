/*
 * Supplies the downloads presenter by resolving the downloads client, downloads manager and
 * context providers and passing them to the module's providesDownloadsPresenter method. get()
 * throws a NullPointerException with a fixed message when the module returns null. The static
 * proxy instead calls the module directly with ready-made arguments and passes the result back
 * unchecked.
 */
package ch.rentevel.pvr.downloads;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadsModule_ProvidesDownloadsPresenterFactory
    implements Factory<DownloadsMvp.Presenter> {
  private final DownloadsModule module;
  private final Provider<DownloadsClient> downloadsClientProvider;
  private final Provider<DownloadsManager> downloadsManagerProvider;
  private final Provider<Context> contextProvider;

  public DownloadsModule_ProvidesDownloadsPresenterFactory(
      DownloadsModule module,
      Provider<DownloadsClient> downloadsClientProvider,
      Provider<DownloadsManager> downloadsManagerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.downloadsClientProvider = downloadsClientProvider;
    this.downloadsManagerProvider = downloadsManagerProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * All three providers are resolved on every call, before the module method runs, so whether the
   * presenter is shared depends on the providers and the module.
   */
  @Override
  public DownloadsMvp.Presenter get() {
    return Preconditions.checkNotNull(
        module.providesDownloadsPresenter(
            downloadsClientProvider.get(), downloadsManagerProvider.get(), contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same arguments as the constructor; the factory keeps no cached result.
   */
  public static Factory<DownloadsMvp.Presenter> create(
      DownloadsModule module,
      Provider<DownloadsClient> downloadsClientProvider,
      Provider<DownloadsManager> downloadsManagerProvider,
      Provider<Context> contextProvider) {
    return new DownloadsModule_ProvidesDownloadsPresenterFactory(
        module, downloadsClientProvider, downloadsManagerProvider, contextProvider);
  }

  /** Proxies {@link DownloadsModule#providesDownloadsPresenter(DownloadsClient, DownloadsManager, Context)}. */
  public static DownloadsMvp.Presenter proxyProvidesDownloadsPresenter(
      DownloadsModule instance,
      DownloadsClient downloadsClient,
      DownloadsManager downloadsManager,
      Context context) {
    return instance.providesDownloadsPresenter(downloadsClient, downloadsManager, context);
  }
}
