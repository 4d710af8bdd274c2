/*
 * Implements Dagger's MembersInjector for BroadcastDetailsCardModel, filling its nine @Inject
 * fields from one Provider each. injectMembers calls each provider's get() and assigns the result
 * through a static inject method. Those methods write the protected fields directly, which works
 * because they share the model's package. get() runs on every injection, so whether two models
 * share an instance depends on each binding's scope, not on this class.
 */
package ch.rentevel.broadcasts.details.card;

import android.content.Context;

import ch.rentevel.app_indexing.AppIndexingManager;
import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.cpvr.ProviderRepository;
import ch.rentevel.login.UserContainer;
import ch.rentevel.new_ad.images.AdBannerConfig;
import ch.rentevel.new_ad.images.InternalTracker;
import ch.rentevel.pvr.downloads.DownloadsFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BroadcastDetailsCardModel_MembersInjector implements MembersInjector<BroadcastDetailsCardModel> {
  /**
   * One provider per injected field. They are kept for the life of the injector and asked for a
   * value on each injectMembers call, not once up front.
   */
  private final Provider<Context> contextProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<AdBannerConfig> adBannerConfigProvider;

  private final Provider<InternalTracker> internalTrackerProvider;

  private final Provider<BroadcastRepository> broadcastRepositoryProvider;

  private final Provider<AppIndexingManager> appIndexingManagerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<ProviderRepository> providerRepositoryProvider;

  private final Provider<DownloadsFacade> downloadsFacadeProvider;

  /**
   * Arguments are positional. Each one has a distinct Provider type, so passing them in the wrong
   * order fails to compile instead of wiring the wrong dependency.
   */
  public BroadcastDetailsCardModel_MembersInjector(
      Provider<Context> contextProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<AdBannerConfig> adBannerConfigProvider,
      Provider<InternalTracker> internalTrackerProvider,
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<AppIndexingManager> appIndexingManagerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ProviderRepository> providerRepositoryProvider,
      Provider<DownloadsFacade> downloadsFacadeProvider) {
    this.contextProvider = contextProvider;
    this.userContainerProvider = userContainerProvider;
    this.adBannerConfigProvider = adBannerConfigProvider;
    this.internalTrackerProvider = internalTrackerProvider;
    this.broadcastRepositoryProvider = broadcastRepositoryProvider;
    this.appIndexingManagerProvider = appIndexingManagerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.providerRepositoryProvider = providerRepositoryProvider;
    this.downloadsFacadeProvider = downloadsFacadeProvider;
  }

  /**
   * Static factory that returns the same injector as the constructor, typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<BroadcastDetailsCardModel> create(
      Provider<Context> contextProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<AdBannerConfig> adBannerConfigProvider,
      Provider<InternalTracker> internalTrackerProvider,
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<AppIndexingManager> appIndexingManagerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ProviderRepository> providerRepositoryProvider,
      Provider<DownloadsFacade> downloadsFacadeProvider) {
    return new BroadcastDetailsCardModel_MembersInjector(contextProvider, userContainerProvider, adBannerConfigProvider, internalTrackerProvider, broadcastRepositoryProvider, appIndexingManagerProvider, languageManagerProvider, providerRepositoryProvider, downloadsFacadeProvider);
  }

  @Override
  public void injectMembers(BroadcastDetailsCardModel instance) {
    // The nine assignments are independent of each other, so their order does not change the
    // result. Each get() may return a new or a shared object, depending on how the binding is
    // scoped.
    injectContext(instance, contextProvider.get());
    injectUserContainer(instance, userContainerProvider.get());
    injectAdBannerConfig(instance, adBannerConfigProvider.get());
    injectInternalTracker(instance, internalTrackerProvider.get());
    injectBroadcastRepository(instance, broadcastRepositoryProvider.get());
    injectAppIndexingManager(instance, appIndexingManagerProvider.get());
    injectLanguageManager(instance, languageManagerProvider.get());
    injectProviderRepository(instance, providerRepositoryProvider.get());
    injectDownloadsFacade(instance, downloadsFacadeProvider.get());
  }

  /**
   * These static helpers also let other code set a single field without running the full
   * injection, for example when a component injects the model field by field.
   */
  public static void injectContext(BroadcastDetailsCardModel instance, Context context) {
    instance.context = context;
  }

  public static void injectUserContainer(BroadcastDetailsCardModel instance,
      UserContainer userContainer) {
    instance.userContainer = userContainer;
  }

  public static void injectAdBannerConfig(BroadcastDetailsCardModel instance,
      AdBannerConfig adBannerConfig) {
    instance.adBannerConfig = adBannerConfig;
  }

  public static void injectInternalTracker(BroadcastDetailsCardModel instance,
      InternalTracker internalTracker) {
    instance.internalTracker = internalTracker;
  }

  public static void injectBroadcastRepository(BroadcastDetailsCardModel instance,
      BroadcastRepository broadcastRepository) {
    instance.broadcastRepository = broadcastRepository;
  }

  public static void injectAppIndexingManager(BroadcastDetailsCardModel instance,
      AppIndexingManager appIndexingManager) {
    instance.appIndexingManager = appIndexingManager;
  }

  public static void injectLanguageManager(BroadcastDetailsCardModel instance,
      LanguageManager languageManager) {
    instance.languageManager = languageManager;
  }

  public static void injectProviderRepository(BroadcastDetailsCardModel instance,
      ProviderRepository providerRepository) {
    instance.providerRepository = providerRepository;
  }

  public static void injectDownloadsFacade(BroadcastDetailsCardModel instance,
      DownloadsFacade downloadsFacade) {
    // downloadsFacade is declared between other members of the model but injected last; field
    // position in the model has no effect on this order.
    instance.downloadsFacade = downloadsFacade;
  }
}
