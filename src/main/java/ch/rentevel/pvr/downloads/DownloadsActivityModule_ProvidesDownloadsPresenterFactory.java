/*
 * Dagger factory for the downloads presenter binding. get() resolves the facade and context
 * providers on each call and passes the values to
 * DownloadsActivityModule.providesDownloadsPresenter, so every call returns whatever the module
 * builds, which as written is a new presenter. The static helpers let callers reach the same path
 * without creating a factory.
 */
package ch.rentevel.pvr.downloads;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadsActivityModule_ProvidesDownloadsPresenterFactory
    implements Factory<DownloadsMvp.Presenter> {
  private final DownloadsActivityModule module;

  private final Provider<DownloadsFacade> downloadsClientProvider;

  private final Provider<Context> contextProvider;

  public DownloadsActivityModule_ProvidesDownloadsPresenterFactory(
      DownloadsActivityModule module,
      Provider<DownloadsFacade> downloadsClientProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.downloadsClientProvider = downloadsClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadsMvp.Presenter get() {
    return provideInstance(module, downloadsClientProvider, contextProvider);
  }

  public static DownloadsMvp.Presenter provideInstance(
      DownloadsActivityModule module,
      Provider<DownloadsFacade> downloadsClientProvider,
      Provider<Context> contextProvider) {
    return proxyProvidesDownloadsPresenter(
        module, downloadsClientProvider.get(), contextProvider.get());
  }

  public static DownloadsActivityModule_ProvidesDownloadsPresenterFactory create(
      DownloadsActivityModule module,
      Provider<DownloadsFacade> downloadsClientProvider,
      Provider<Context> contextProvider) {
    return new DownloadsActivityModule_ProvidesDownloadsPresenterFactory(
        module, downloadsClientProvider, contextProvider);
  }

  public static DownloadsMvp.Presenter proxyProvidesDownloadsPresenter(
      DownloadsActivityModule instance, DownloadsFacade downloadsClient, Context context) {
    return Preconditions.checkNotNull(
        instance.providesDownloadsPresenter(downloadsClient, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
