/*
 * Fills the five @Inject fields of BroadcastDetailsPopupModel from Dagger providers. A caller
 * builds it once with the providers, through the constructor or create, and calls injectMembers on
 * each model instance. injectMembers calls get() on each provider once per call, in field order:
 * language manager, context, repository, user container, downloads facade. The static inject
 * methods do the actual assignment and can also be called on their own.
 */
package ch.rentevel.broadcasts.details;

import android.content.Context;

import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.downloads.DownloadsFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BroadcastDetailsPopupModel_MembersInjector
    implements MembersInjector<BroadcastDetailsPopupModel> {
  /**
   * Providers are held instead of values, so every injection asks the provider again; whether
   * instances are shared is up to the provider.
   */
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<BroadcastRepository> broadcastRepositoryProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<DownloadsFacade> downloadsFacadeProvider;

  public BroadcastDetailsPopupModel_MembersInjector(
      Provider<LanguageManager> languageManagerProvider,
      Provider<Context> contextProvider,
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<DownloadsFacade> downloadsFacadeProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.contextProvider = contextProvider;
    this.broadcastRepositoryProvider = broadcastRepositoryProvider;
    this.userContainerProvider = userContainerProvider;
    this.downloadsFacadeProvider = downloadsFacadeProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<BroadcastDetailsPopupModel> create(
      Provider<LanguageManager> languageManagerProvider,
      Provider<Context> contextProvider,
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<DownloadsFacade> downloadsFacadeProvider) {
    return new BroadcastDetailsPopupModel_MembersInjector(
        languageManagerProvider,
        contextProvider,
        broadcastRepositoryProvider,
        userContainerProvider,
        downloadsFacadeProvider);
  }

  @Override
  public void injectMembers(BroadcastDetailsPopupModel instance) {
    injectLanguageManager(instance, languageManagerProvider.get());
    injectContext(instance, contextProvider.get());
    injectBroadcastRepository(instance, broadcastRepositoryProvider.get());
    injectUserContainer(instance, userContainerProvider.get());
    injectDownloadsFacade(instance, downloadsFacadeProvider.get());
  }

  /**
   * The static setters take Object and cast it, so passing anything other than a
   * BroadcastDetailsPopupModel throws ClassCastException. They write the protected fields
   * directly, which works because this class is in the same package.
   */
  public static void injectLanguageManager(
      Object instance, LanguageManager languageManager) {
    ((BroadcastDetailsPopupModel) instance).languageManager = languageManager;
  }

  public static void injectContext(Object instance, Context context) {
    ((BroadcastDetailsPopupModel) instance).context = context;
  }

  public static void injectBroadcastRepository(
      Object instance, BroadcastRepository broadcastRepository) {
    ((BroadcastDetailsPopupModel) instance).broadcastRepository = broadcastRepository;
  }

  public static void injectUserContainer(Object instance, UserContainer userContainer) {
    ((BroadcastDetailsPopupModel) instance).userContainer = userContainer;
  }

  public static void injectDownloadsFacade(
      Object instance, DownloadsFacade downloadsFacade) {
    ((BroadcastDetailsPopupModel) instance).downloadsFacade = downloadsFacade;
  }
}
