/*
 * Exposes Module.providesPresenter as a Provider-based Factory. get forwards to provideInstance,
 * which pulls one value from each of the four providers and hands them to proxyProvidesPresenter.
 * That method calls the module method and rejects a null result with NullPointerException.
 * DaggerComponent calls proxyProvidesPresenter directly with ready values, while create wraps
 * providers for callers that need a Factory instance.
 */
package ch.rentevel.user.alerts;

import android.content.Context;

import ch.rentevel.common.LanguageManager;
import ch.rentevel.login.UserContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Module_ProvidesPresenterFactory
    implements Factory<UserAlertsMvp.Presenter> {
  private final Module module;

  private final Provider<UserAlertsClient> userAlertsClientProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Context> contextProvider;

  public Module_ProvidesPresenterFactory(Module module,
      Provider<UserAlertsClient> userAlertsClientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.userAlertsClientProvider = userAlertsClientProvider;
    this.userContainerProvider = userContainerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserAlertsMvp.Presenter get() {
    // Each get resolves the providers again, so every call yields a new presenter.
    return provideInstance(module, userAlertsClientProvider, userContainerProvider, languageManagerProvider, contextProvider);
  }

  public static UserAlertsMvp.Presenter provideInstance(Module module,
      Provider<UserAlertsClient> userAlertsClientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Context> contextProvider) {
    // Providers are read in parameter order, matching the argument order of providesPresenter.
    return proxyProvidesPresenter(module, userAlertsClientProvider.get(), userContainerProvider.get(), languageManagerProvider.get(), contextProvider.get());
  }

  public static Module_ProvidesPresenterFactory create(Module module,
      Provider<UserAlertsClient> userAlertsClientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Context> contextProvider) {
    return new Module_ProvidesPresenterFactory(module, userAlertsClientProvider, userContainerProvider, languageManagerProvider, contextProvider);
  }

  public static UserAlertsMvp.Presenter proxyProvidesPresenter(Module instance,
      UserAlertsClient userClient, UserContainer userContainer,
      LanguageManager languageManager, Context context) {
    // A null from the module method fails here with the given message instead of later where the
    // presenter is used.
    return Preconditions.checkNotNull(
        instance.providesPresenter(userClient, userContainer, languageManager, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
