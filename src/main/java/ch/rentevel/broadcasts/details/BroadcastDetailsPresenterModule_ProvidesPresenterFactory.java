/*
 * Adapts BroadcastDetailsPresenterModule.providesPresenter to Dagger's Provider interface. It
 * holds the module and one Provider per dependency. Each get() pulls a value from every dependency
 * provider in parameter order, passes them to the module and rejects a null result. create builds
 * such a factory for a component's wiring, while proxyProvidesPresenter calls the module directly
 * with ready values.
 */
package ch.rentevel.broadcasts.details;

import ch.rentevel.broadcasts.BroadcastsManager;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.genres.GenresDaoI;
import ch.rentevel.pvr.BroadcastRecordingManager;
import ch.rentevel.pvr.downloads.DownloadedBroadcastDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BroadcastDetailsPresenterModule_ProvidesPresenterFactory
    implements Factory<BroadcastDetailsMvp.Presenter<BroadcastDetailsMvp.View, BroadcastDetailsMvp.Model>> {
  private final BroadcastDetailsPresenterModule module;
  private final Provider<LanguageManager> languageManagerProvider;
  private final Provider<BroadcastRecordingManager> recordingManagerProvider;
  private final Provider<BroadcastsManager> broadcastsManagerProvider;
  private final Provider<DownloadedBroadcastDao> downloadedBroadcastDaoProvider;
  private final Provider<GenresDaoI> genresDaoProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is resolved until get().
   */
  public BroadcastDetailsPresenterModule_ProvidesPresenterFactory(
      BroadcastDetailsPresenterModule module,
      Provider<LanguageManager> languageManagerProvider,
      Provider<BroadcastRecordingManager> recordingManagerProvider,
      Provider<BroadcastsManager> broadcastsManagerProvider,
      Provider<DownloadedBroadcastDao> downloadedBroadcastDaoProvider,
      Provider<GenresDaoI> genresDaoProvider) {
    this.module = module;
    this.languageManagerProvider = languageManagerProvider;
    this.recordingManagerProvider = recordingManagerProvider;
    this.broadcastsManagerProvider = broadcastsManagerProvider;
    this.downloadedBroadcastDaoProvider = downloadedBroadcastDaoProvider;
    this.genresDaoProvider = genresDaoProvider;
  }

  @Override
  public BroadcastDetailsMvp.Presenter<BroadcastDetailsMvp.View, BroadcastDetailsMvp.Model> get() {
    // Nothing is cached here. Whether repeated calls share a manager depends on the providers
    // passed in, but the presenter and its model are new on each call because the module
    // constructs them. checkNotNull throws NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(
        module.providesPresenter(
            languageManagerProvider.get(),
            recordingManagerProvider.get(),
            broadcastsManagerProvider.get(),
            downloadedBroadcastDaoProvider.get(),
            genresDaoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used when wiring a component; it does the same as the constructor.
   */
  public static Factory<BroadcastDetailsMvp.Presenter<BroadcastDetailsMvp.View, BroadcastDetailsMvp.Model>> create(
      BroadcastDetailsPresenterModule module,
      Provider<LanguageManager> languageManagerProvider,
      Provider<BroadcastRecordingManager> recordingManagerProvider,
      Provider<BroadcastsManager> broadcastsManagerProvider,
      Provider<DownloadedBroadcastDao> downloadedBroadcastDaoProvider,
      Provider<GenresDaoI> genresDaoProvider) {
    return new BroadcastDetailsPresenterModule_ProvidesPresenterFactory(
        module,
        languageManagerProvider,
        recordingManagerProvider,
        broadcastsManagerProvider,
        downloadedBroadcastDaoProvider,
        genresDaoProvider);
  }

  /**
   * Calls the module with values the caller already holds. Unlike get(), it applies no null check
   * to the result.
   */
  public static BroadcastDetailsMvp.Presenter<BroadcastDetailsMvp.View, BroadcastDetailsMvp.Model> proxyProvidesPresenter(
      BroadcastDetailsPresenterModule module,
      LanguageManager languageManager,
      BroadcastRecordingManager recordingManager,
      BroadcastsManager broadcastsManager,
      DownloadedBroadcastDao downloadedBroadcastDao,
      GenresDaoI genresDao) {
    return module.providesPresenter(
        languageManager, recordingManager, broadcastsManager, downloadedBroadcastDao, genresDao);
  }
}
