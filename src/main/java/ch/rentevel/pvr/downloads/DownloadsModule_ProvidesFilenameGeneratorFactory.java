/*
 * Supplies FileNameGenerator through DownloadsModule.providesFilenameGenerator. Each get() takes
 * the preferences and a context from their providers and passes them to the module, which sets the
 * extension itself, so callers here cannot choose it. The result is null-checked and nothing is
 * cached, so each call yields a new generator. Those generators share one preferences object
 * whenever that provider caches it.
 */
package ch.rentevel.pvr.downloads;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadsModule_ProvidesFilenameGeneratorFactory implements Factory<FileNameGenerator> {
  private final DownloadsModule module;

  private final Provider<DownloadPreferences> downloadPreferencesProvider;

  private final Provider<Context> contextProvider;

  public DownloadsModule_ProvidesFilenameGeneratorFactory(
      DownloadsModule module,
      Provider<DownloadPreferences> downloadPreferencesProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.downloadPreferencesProvider = downloadPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FileNameGenerator get() {
    return provideInstance(module, downloadPreferencesProvider, contextProvider);
  }

  public static FileNameGenerator provideInstance(
      DownloadsModule module,
      Provider<DownloadPreferences> downloadPreferencesProvider,
      Provider<Context> contextProvider) {
    // Preferences are resolved before the context, matching the module method's parameter order.
    return proxyProvidesFilenameGenerator(
        module, downloadPreferencesProvider.get(), contextProvider.get());
  }

  public static DownloadsModule_ProvidesFilenameGeneratorFactory create(
      DownloadsModule module,
      Provider<DownloadPreferences> downloadPreferencesProvider,
      Provider<Context> contextProvider) {
    return new DownloadsModule_ProvidesFilenameGeneratorFactory(
        module, downloadPreferencesProvider, contextProvider);
  }

  /**
   * Used by provideInstance and also callable with ready values; a null generator throws instead
   * of being returned.
   */
  public static FileNameGenerator proxyProvidesFilenameGenerator(
      DownloadsModule instance, DownloadPreferences preferences, Context context) {
    return Preconditions.checkNotNull(
        instance.providesFilenameGenerator(preferences, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
