/*
 * Supplies the details-fragment presenter on request. The constructor or the static create method
 * stores the module and nine dependency providers. get() passes them to provideInstance, which
 * pulls one value from each provider and hands them to proxyProvidesFragmentPresenter. That method
 * calls the module's providesFragmentPresenter and rejects a null result. Nothing is cached here,
 * so every get() queries every provider and calls the module again.
 */
package ch.rentevel.broadcasts.details;

import android.content.Context;

import ch.rentevel.broadcasts.BroadcastRepository;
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

public final class DetailsModule_ProvidesFragmentPresenterFactory
    implements Factory<ch.rentevel.broadcasts.details.fragment.Mvp.Presenter> {
  /**
   * Receiver of providesFragmentPresenter; it is called once per get(), never at construction
   * time.
   */
  private final DetailsModule module;

  /**
   * This provider and the ones below are resolved only inside provideInstance, when a presenter is
   * actually requested, not when the factory is built.
   */
  private final Provider<BroadcastRepository> broadcastRepositoryProvider;

  private final Provider<RecordingClient> recordingsClientProvider;

  private final Provider<WatchlistClient> watchlistClientProvider;

  private final Provider<DownloadsManager> downloadsManagerProvider;

  private final Provider<DownloadsClient> downloadsClientProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<AdBannerConfig> adBannerConfigProvider;

  private final Provider<InternalTracker> internalTrackerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores its arguments; no provider is called and nothing is null-checked, so a null module
   * or provider fails only when get() runs.
   */
  public DetailsModule_ProvidesFragmentPresenterFactory(DetailsModule module,
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<RecordingClient> recordingsClientProvider,
      Provider<WatchlistClient> watchlistClientProvider,
      Provider<DownloadsManager> downloadsManagerProvider,
      Provider<DownloadsClient> downloadsClientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<AdBannerConfig> adBannerConfigProvider,
      Provider<InternalTracker> internalTrackerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.broadcastRepositoryProvider = broadcastRepositoryProvider;
    this.recordingsClientProvider = recordingsClientProvider;
    this.watchlistClientProvider = watchlistClientProvider;
    this.downloadsManagerProvider = downloadsManagerProvider;
    this.downloadsClientProvider = downloadsClientProvider;
    this.userContainerProvider = userContainerProvider;
    this.adBannerConfigProvider = adBannerConfigProvider;
    this.internalTrackerProvider = internalTrackerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ch.rentevel.broadcasts.details.fragment.Mvp.Presenter get() {
    // Routes through the static method so that instance calls and static calls build the presenter
    // the same way.
    return provideInstance(
        module,
        broadcastRepositoryProvider,
        recordingsClientProvider,
        watchlistClientProvider,
        downloadsManagerProvider,
        downloadsClientProvider,
        userContainerProvider,
        adBannerConfigProvider,
        internalTrackerProvider,
        contextProvider);
  }

  public static ch.rentevel.broadcasts.details.fragment.Mvp.Presenter provideInstance(
      DetailsModule module,
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<RecordingClient> recordingsClientProvider,
      Provider<WatchlistClient> watchlistClientProvider,
      Provider<DownloadsManager> downloadsManagerProvider,
      Provider<DownloadsClient> downloadsClientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<AdBannerConfig> adBannerConfigProvider,
      Provider<InternalTracker> internalTrackerProvider,
      Provider<Context> contextProvider) {
    // Java evaluates these arguments left to right, so providers are queried in declaration order;
    // if one throws, the module is never reached and later providers are not queried.
    return proxyProvidesFragmentPresenter(
        module,
        broadcastRepositoryProvider.get(),
        recordingsClientProvider.get(),
        watchlistClientProvider.get(),
        downloadsManagerProvider.get(),
        downloadsClientProvider.get(),
        userContainerProvider.get(),
        adBannerConfigProvider.get(),
        internalTrackerProvider.get(),
        contextProvider.get());
  }

  /**
   * Gives the same result as calling the constructor with the same arguments in the same order.
   */
  public static DetailsModule_ProvidesFragmentPresenterFactory create(
      DetailsModule module,
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<RecordingClient> recordingsClientProvider,
      Provider<WatchlistClient> watchlistClientProvider,
      Provider<DownloadsManager> downloadsManagerProvider,
      Provider<DownloadsClient> downloadsClientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<AdBannerConfig> adBannerConfigProvider,
      Provider<InternalTracker> internalTrackerProvider,
      Provider<Context> contextProvider) {
    return new DetailsModule_ProvidesFragmentPresenterFactory(
        module,
        broadcastRepositoryProvider,
        recordingsClientProvider,
        watchlistClientProvider,
        downloadsManagerProvider,
        downloadsClientProvider,
        userContainerProvider,
        adBannerConfigProvider,
        internalTrackerProvider,
        contextProvider);
  }

  /**
   * Takes values that are already resolved, so it can build a presenter without any providers; the
   * module is the receiver of the call.
   */
  public static ch.rentevel.broadcasts.details.fragment.Mvp.Presenter proxyProvidesFragmentPresenter(
      DetailsModule instance,
      BroadcastRepository broadcastRepository,
      RecordingClient recordingsClient,
      WatchlistClient watchlistClient,
      DownloadsManager downloadsManager,
      DownloadsClient downloadsClient,
      UserContainer userContainer,
      AdBannerConfig adBannerConfig,
      InternalTracker internalTracker,
      Context context) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so callers of get() and provideInstance never receive a null presenter.
    return Preconditions.checkNotNull(
        instance.providesFragmentPresenter(
            broadcastRepository,
            recordingsClient,
            watchlistClient,
            downloadsManager,
            downloadsClient,
            userContainer,
            adBannerConfig,
            internalTracker,
            context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
