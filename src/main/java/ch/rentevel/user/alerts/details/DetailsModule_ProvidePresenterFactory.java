/*
 * Builds the details presenter for the dependency graph. It holds the module and one Provider per
 * constructor argument. On each get it pulls every dependency afresh from its provider and passes
 * them to DetailsModule.providePresenter. The static methods let the same steps run without a
 * factory instance.
 */
package ch.rentevel.user.alerts.details;

import ch.rentevel.common.LanguageManager;
import ch.rentevel.login.UserContainer;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.user.alerts.UserAlertsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailsModule_ProvidePresenterFactory implements Factory<UserAlertsDetailsMvp.Presenter> {
  private final DetailsModule module;

  private final Provider<UserAlertsClient> clientProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public DetailsModule_ProvidePresenterFactory(
      DetailsModule module,
      Provider<UserAlertsClient> clientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.userContainerProvider = userContainerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public UserAlertsDetailsMvp.Presenter get() {
    // No instance is cached, so each get returns a new presenter, because providePresenter
    // constructs a new one every time.
    return provideInstance(module, clientProvider, userContainerProvider, languageManagerProvider, analyticsTrackerProvider);
  }

  public static UserAlertsDetailsMvp.Presenter provideInstance(DetailsModule module,
      Provider<UserAlertsClient> clientProvider, Provider<UserContainer> userContainerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    // Each provider is queried at this call rather than when the factory is created, so the
    // dependencies are resolved lazily on every request.
    return proxyProvidePresenter(module, clientProvider.get(), userContainerProvider.get(), languageManagerProvider.get(), analyticsTrackerProvider.get());
  }

  public static DetailsModule_ProvidePresenterFactory create(DetailsModule module,
      Provider<UserAlertsClient> clientProvider, Provider<UserContainer> userContainerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new DetailsModule_ProvidePresenterFactory(module, clientProvider, userContainerProvider, languageManagerProvider, analyticsTrackerProvider);
  }

  public static UserAlertsDetailsMvp.Presenter proxyProvidePresenter(DetailsModule instance,
      UserAlertsClient client, UserContainer userContainer, LanguageManager languageManager,
      AnalyticsTracker analyticsTracker) {
    // A null result from providePresenter makes checkNotNull throw a NullPointerException with
    // this message instead of handing null to the caller.
    return Preconditions.checkNotNull(instance.providePresenter(client, userContainer, languageManager, analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
