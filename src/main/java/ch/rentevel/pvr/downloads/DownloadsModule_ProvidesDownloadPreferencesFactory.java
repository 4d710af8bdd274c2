/*
 * Supplies DownloadPreferences through DownloadsModule.providesDownloadPreferences, fetching the
 * context from its provider at each get() and null-checking the result. The factory itself builds
 * a new preferences object per call, so the module's singleton scope must be kept by whatever
 * caches this factory's output.
 */
package ch.rentevel.pvr.downloads;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadsModule_ProvidesDownloadPreferencesFactory implements Factory<DownloadPreferences> {
  private final DownloadsModule module;

  private final Provider<Context> contextProvider;

  public DownloadsModule_ProvidesDownloadPreferencesFactory(
      DownloadsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadPreferences get() {
    return provideInstance(module, contextProvider);
  }

  public static DownloadPreferences provideInstance(
      DownloadsModule module, Provider<Context> contextProvider) {
    // The context is resolved here at call time, not when the factory is created.
    return proxyProvidesDownloadPreferences(module, contextProvider.get());
  }

  public static DownloadsModule_ProvidesDownloadPreferencesFactory create(
      DownloadsModule module, Provider<Context> contextProvider) {
    return new DownloadsModule_ProvidesDownloadPreferencesFactory(module, contextProvider);
  }

  public static DownloadPreferences proxyProvidesDownloadPreferences(
      DownloadsModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesDownloadPreferences(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
