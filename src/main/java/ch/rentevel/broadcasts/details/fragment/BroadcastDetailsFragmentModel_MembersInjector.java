/*
 * Sets the eight @Inject fields of BroadcastDetailsFragmentModel, each from a javax.inject
 * Provider, not the cpvr Provider the model works with. The constructor and create only store the
 * providers. injectMembers asks each provider for an instance at call time and assigns it through
 * the matching static setter. Those setters write straight to the model's package-private fields,
 * so this class must stay in the model's package and those fields must stay non-private.
 */
package ch.rentevel.broadcasts.details.fragment;

import android.content.Context;

import ch.rentevel.app_indexing.AppIndexingManager;
import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.cpvr.ProviderRepository;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.AdBannerConfig;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.pvr.downloads.DownloadsFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * DI on model
 */
public final class BroadcastDetailsFragmentModel_MembersInjector implements MembersInjector<BroadcastDetailsFragmentModel> {
  /**
   * One provider per model field, in the same order in which injectMembers uses them.
   */
  private final Provider<UserContainer> userContainerProvider;
  private final Provider<AdBannerConfig> adBannerConfigProvider;
  private final Provider<InternalTracker> internalTrackerProvider;
  private final Provider<BroadcastRepository> broadcastRepositoryProvider;
  private final Provider<ProviderRepository> providerRepositoryProvider;
  private final Provider<AppIndexingManager> appIndexingManagerProvider;
  private final Provider<DownloadsFacade> downloadsFacadeProvider;
  private final Provider<Context> contextProvider;

  public BroadcastDetailsFragmentModel_MembersInjector(
      Provider<UserContainer> userContainerProvider,
      Provider<AdBannerConfig> adBannerConfigProvider,
      Provider<InternalTracker> internalTrackerProvider,
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<ProviderRepository> providerRepositoryProvider,
      Provider<AppIndexingManager> appIndexingManagerProvider,
      Provider<DownloadsFacade> downloadsFacadeProvider,
      Provider<Context> contextProvider) {
    this.userContainerProvider = userContainerProvider;
    this.adBannerConfigProvider = adBannerConfigProvider;
    this.internalTrackerProvider = internalTrackerProvider;
    this.broadcastRepositoryProvider = broadcastRepositoryProvider;
    this.providerRepositoryProvider = providerRepositoryProvider;
    this.appIndexingManagerProvider = appIndexingManagerProvider;
    this.downloadsFacadeProvider = downloadsFacadeProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * A static factory equal to the constructor, returning the injector typed as MembersInjector.
   */
  public static MembersInjector<BroadcastDetailsFragmentModel> create(
      Provider<UserContainer> userContainerProvider,
      Provider<AdBannerConfig> adBannerConfigProvider,
      Provider<InternalTracker> internalTrackerProvider,
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<ProviderRepository> providerRepositoryProvider,
      Provider<AppIndexingManager> appIndexingManagerProvider,
      Provider<DownloadsFacade> downloadsFacadeProvider,
      Provider<Context> contextProvider) {
    return new BroadcastDetailsFragmentModel_MembersInjector(
        userContainerProvider,
        adBannerConfigProvider,
        internalTrackerProvider,
        broadcastRepositoryProvider,
        providerRepositoryProvider,
        appIndexingManagerProvider,
        downloadsFacadeProvider,
        contextProvider);
  }

  /**
   * get is called on every injection, so whether a model receives shared or new instances depends
   * on each provider's binding, not on this class. The assignments are independent of one another,
   * so their order does not matter.
   */
  @Override
  public void injectMembers(BroadcastDetailsFragmentModel instance) {
    injectUserContainer(instance, userContainerProvider.get());
    injectAdBannerConfig(instance, adBannerConfigProvider.get());
    injectInternalTracker(instance, internalTrackerProvider.get());
    injectBroadcastRepository(instance, broadcastRepositoryProvider.get());
    injectProviderRepository(instance, providerRepositoryProvider.get());
    injectAppIndexingManager(instance, appIndexingManagerProvider.get());
    injectDownloadsFacade(instance, downloadsFacadeProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * Each static setter can fill a single field without a full injector; a null argument is stored
   * as it is.
   */
  public static void injectUserContainer(
      BroadcastDetailsFragmentModel instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }

  public static void injectAdBannerConfig(
      BroadcastDetailsFragmentModel instance, AdBannerConfig adBannerConfig) {
    instance.adBannerConfig = adBannerConfig;
  }

  public static void injectInternalTracker(
      BroadcastDetailsFragmentModel instance, InternalTracker internalTracker) {
    instance.internalTracker = internalTracker;
  }

  public static void injectBroadcastRepository(
      BroadcastDetailsFragmentModel instance, BroadcastRepository broadcastRepository) {
    instance.broadcastRepository = broadcastRepository;
  }

  public static void injectProviderRepository(
      BroadcastDetailsFragmentModel instance, ProviderRepository providerRepository) {
    instance.providerRepository = providerRepository;
  }

  public static void injectAppIndexingManager(
      BroadcastDetailsFragmentModel instance, AppIndexingManager appIndexingManager) {
    instance.appIndexingManager = appIndexingManager;
  }

  public static void injectDownloadsFacade(
      BroadcastDetailsFragmentModel instance, DownloadsFacade downloadsFacade) {
    instance.downloadsFacade = downloadsFacade;
  }

  /**
   * The model reads context only in decorate, where it is handed to the station and genre
   * hydration steps.
   */
  public static void injectContext(BroadcastDetailsFragmentModel instance, Context context) {
    instance.context = context;
  }
}
