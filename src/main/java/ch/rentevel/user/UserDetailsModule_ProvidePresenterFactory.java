/*
 * Produces the user presenter by pulling each dependency from its Provider and passing them, in
 * the order providePresenter expects, to the module. get, provideInstance and
 * proxyProvidePresenter are three entry points to the same steps, the static ones needing no
 * factory instance. Nothing is cached, so every get call resolves all six providers again and
 * returns a new presenter.
 */
package ch.rentevel.user;

import android.content.Context;

import ch.rentevel.common.LanguageManager;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.LoginClient;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.user.alerts.UserAlertsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserDetailsModule_ProvidePresenterFactory implements Factory<UserMvp.Presenter> {
  private final UserDetailsModule module;

  /**
   * Despite its name this supplies the LoginClient that becomes the model's login client.
   */
  private final Provider<LoginClient> userClientProvider;

  private final Provider<UserAlertsClient> userAlertsClientProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the module and the six providers without resolving them; they are read only when a
   * presenter is requested.
   */
  public UserDetailsModule_ProvidePresenterFactory(
      UserDetailsModule module,
      Provider<LoginClient> userClientProvider,
      Provider<UserAlertsClient> userAlertsClientProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.userClientProvider = userClientProvider;
    this.userAlertsClientProvider = userAlertsClientProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserMvp.Presenter get() {
    return provideInstance(
        module,
        userClientProvider,
        userAlertsClientProvider,
        analyticsTrackerProvider,
        authenticationManagerProvider,
        languageManagerProvider,
        contextProvider);
  }

  /**
   * Resolves all six providers in argument order, so a failure in any of them surfaces here before
   * the module is called.
   */
  public static UserMvp.Presenter provideInstance(
      UserDetailsModule module,
      Provider<LoginClient> userClientProvider,
      Provider<UserAlertsClient> userAlertsClientProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Context> contextProvider) {
    return proxyProvidePresenter(
        module,
        userClientProvider.get(),
        userAlertsClientProvider.get(),
        analyticsTrackerProvider.get(),
        authenticationManagerProvider.get(),
        languageManagerProvider.get(),
        contextProvider.get());
  }

  /**
   * Static form of the constructor, taking the same arguments.
   */
  public static UserDetailsModule_ProvidePresenterFactory create(
      UserDetailsModule module,
      Provider<LoginClient> userClientProvider,
      Provider<UserAlertsClient> userAlertsClientProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Context> contextProvider) {
    return new UserDetailsModule_ProvidePresenterFactory(
        module,
        userClientProvider,
        userAlertsClientProvider,
        analyticsTrackerProvider,
        authenticationManagerProvider,
        languageManagerProvider,
        contextProvider);
  }

  public static UserMvp.Presenter proxyProvidePresenter(
      UserDetailsModule instance,
      LoginClient loginClient,
      UserAlertsClient userAlertsClient,
      AnalyticsTracker analyticsTracker,
      AuthenticationManager authenticationManager,
      LanguageManager languageManager,
      Context context) {
    // A null from providePresenter becomes a NullPointerException carrying this message, so
    // callers never receive a null presenter.
    return Preconditions.checkNotNull(
        instance.providePresenter(
            loginClient,
            userAlertsClient,
            analyticsTracker,
            authenticationManager,
            languageManager,
            context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
