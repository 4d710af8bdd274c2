/*
 * Dagger factory that supplies the card's Mvp.Presenter. It keeps the module and one provider for
 * each of the eleven dependencies of the module's providesPresenter method. On each get it
 * resolves every provider in a fixed order and hands the values to that method. The static create
 * and proxy methods let a component build the factory or call the module directly with values it
 * already has. No result is cached, so every get yields a new presenter with its own model.
 */
package ch.rentevel.broadcasts.details.card;

import android.content.Context;

import ch.rentevel.app_indexing.AppIndexingManager;
import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.AdBannerConfig;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.pvr.RecordingClient;
import ch.rentevel.pvr.downloads.DownloadsClient;
import ch.rentevel.pvr.downloads.DownloadsManager;
import ch.rentevel.watchlist.WatchlistClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailsCardModule_ProvidesPresenterFactory implements Factory<Mvp.Presenter> {
  /**
   * The module instance is kept because providesPresenter is an instance method and does the
   * actual construction on each get.
   */
  private final DetailsCardModule module;

  private final Provider<BroadcastRepository> broadcastRepositoryProvider;

  private final Provider<RecordingClient> recordingsClientProvider;

  private final Provider<WatchlistClient> watchlistClientProvider;

  /**
   * DownloadsManager and DownloadsClient are separate dependencies, and the Model's download
   * button receives both.
   */
  private final Provider<DownloadsManager> downloadsManagerProvider;

  private final Provider<DownloadsClient> downloadsClientProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<AdBannerConfig> adBannerConfigProvider;

  private final Provider<InternalTracker> internalTrackerProvider;

  /**
   * The presenter's AppIndexingManager arrives through this provider and is not built inside this
   * factory.
   */
  private final Provider<AppIndexingManager> appIndexingManagerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * The same Context goes straight into the Model, where it is used for the hydration steps of
   * each fetched broadcast.
   */
  private final Provider<Context> contextProvider;

  /**
   * The providers are stored without being called, so no dependency is created until get runs. The
   * parameter order mirrors the module method, which keeps the positional calls in create and
   * provideInstance lined up.
   */
  public DetailsCardModule_ProvidesPresenterFactory(DetailsCardModule module, Provider<BroadcastRepository> broadcastRepositoryProvider, Provider<RecordingClient> recordingsClientProvider, Provider<WatchlistClient> watchlistClientProvider, Provider<DownloadsManager> downloadsManagerProvider, Provider<DownloadsClient> downloadsClientProvider, Provider<UserContainer> userContainerProvider, Provider<AdBannerConfig> adBannerConfigProvider, Provider<InternalTracker> internalTrackerProvider, Provider<AppIndexingManager> appIndexingManagerProvider, Provider<LanguageManager> languageManagerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.broadcastRepositoryProvider = broadcastRepositoryProvider;
    this.recordingsClientProvider = recordingsClientProvider;
    this.watchlistClientProvider = watchlistClientProvider;
    this.downloadsManagerProvider = downloadsManagerProvider;
    this.downloadsClientProvider = downloadsClientProvider;
    this.userContainerProvider = userContainerProvider;
    this.adBannerConfigProvider = adBannerConfigProvider;
    this.internalTrackerProvider = internalTrackerProvider;
    this.appIndexingManagerProvider = appIndexingManagerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Mvp.Presenter get() {
    // Passes the stored module and providers to the static path, so instance use and static use
    // share one body.
    return provideInstance(module, broadcastRepositoryProvider, recordingsClientProvider, watchlistClientProvider, downloadsManagerProvider, downloadsClientProvider, userContainerProvider, adBannerConfigProvider, internalTrackerProvider, appIndexingManagerProvider, languageManagerProvider, contextProvider);
  }

  public static Mvp.Presenter provideInstance(DetailsCardModule module, Provider<BroadcastRepository> broadcastRepositoryProvider, Provider<RecordingClient> recordingsClientProvider, Provider<WatchlistClient> watchlistClientProvider, Provider<DownloadsManager> downloadsManagerProvider, Provider<DownloadsClient> downloadsClientProvider, Provider<UserContainer> userContainerProvider, Provider<AdBannerConfig> adBannerConfigProvider, Provider<InternalTracker> internalTrackerProvider, Provider<AppIndexingManager> appIndexingManagerProvider, Provider<LanguageManager> languageManagerProvider, Provider<Context> contextProvider) {
    // Each provider's get is called exactly once, left to right in argument order. The broadcast
    // repository is resolved first and the context last. If any provider throws, construction
    // stops before the module method runs.
    return proxyProvidesPresenter(module, broadcastRepositoryProvider.get(), recordingsClientProvider.get(), watchlistClientProvider.get(), downloadsManagerProvider.get(), downloadsClientProvider.get(), userContainerProvider.get(), adBannerConfigProvider.get(), internalTrackerProvider.get(), appIndexingManagerProvider.get(), languageManagerProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point for building the factory; it forwards the same twelve arguments, the module
   * plus eleven providers, to the constructor.
   */
  public static DetailsCardModule_ProvidesPresenterFactory create(DetailsCardModule module, Provider<BroadcastRepository> broadcastRepositoryProvider, Provider<RecordingClient> recordingsClientProvider, Provider<WatchlistClient> watchlistClientProvider, Provider<DownloadsManager> downloadsManagerProvider, Provider<DownloadsClient> downloadsClientProvider, Provider<UserContainer> userContainerProvider, Provider<AdBannerConfig> adBannerConfigProvider, Provider<InternalTracker> internalTrackerProvider, Provider<AppIndexingManager> appIndexingManagerProvider, Provider<LanguageManager> languageManagerProvider, Provider<Context> contextProvider) {
    return new DetailsCardModule_ProvidesPresenterFactory(module, broadcastRepositoryProvider, recordingsClientProvider, watchlistClientProvider, downloadsManagerProvider, downloadsClientProvider, userContainerProvider, adBannerConfigProvider, internalTrackerProvider, appIndexingManagerProvider, languageManagerProvider, contextProvider);
  }

  public static Mvp.Presenter proxyProvidesPresenter(DetailsCardModule instance, BroadcastRepository broadcastRepository, RecordingClient recordingsClient, WatchlistClient watchlistClient, DownloadsManager downloadsManager, DownloadsClient downloadsClient, UserContainer userContainer, AdBannerConfig adBannerConfig, InternalTracker internalTracker, AppIndexingManager appIndexManager, LanguageManager languageManager, Context context) {
    // A null presenter from the module would be rejected here with a NullPointerException carrying
    // this message. The module's providesPresenter always returns a newly created object, so the
    // check does not fire for it.
    return Preconditions.checkNotNull(instance.providesPresenter(broadcastRepository, recordingsClient, watchlistClient, downloadsManager, downloadsClient, userContainer, adBannerConfig, internalTracker, appIndexManager, languageManager, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
