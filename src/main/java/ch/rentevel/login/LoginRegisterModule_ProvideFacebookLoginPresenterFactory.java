/*
 * Supplies the Facebook login presenter to Dagger. get pulls the login manager, authentication
 * manager and context from their providers, passes them to the module method, and rejects a null
 * result with a NullPointerException carrying the message below. Since the module method creates a
 * new callback manager each time, every get yields a presenter with its own callback manager.
 */
package ch.rentevel.login;

import android.content.Context;

import com.facebook.login.LoginManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginRegisterModule_ProvideFacebookLoginPresenterFactory implements Factory<FacebookLoginMvp.Presenter> {
  /**
   * The module instance whose provide method does the actual construction.
   */
  private final LoginRegisterModule module;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Context> contextProvider;

  public LoginRegisterModule_ProvideFacebookLoginPresenterFactory(LoginRegisterModule module, Provider<LoginManager> loginManagerProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.loginManagerProvider = loginManagerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call reads all three providers anew, so scoping depends on those providers.
   */
  @Override
  public FacebookLoginMvp.Presenter get() {
    return provideInstance(module, loginManagerProvider, authenticationManagerProvider, contextProvider);
  }

  /**
   * Usable without a factory instance; the providers are read in the order the module method takes
   * them.
   */
  public static FacebookLoginMvp.Presenter provideInstance(LoginRegisterModule module, Provider<LoginManager> loginManagerProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<Context> contextProvider) {
    return proxyProvideFacebookLoginPresenter(module, loginManagerProvider.get(), authenticationManagerProvider.get(), contextProvider.get());
  }

  /**
   * Only stores the arguments; no provider is read until get is called.
   */
  public static LoginRegisterModule_ProvideFacebookLoginPresenterFactory create(LoginRegisterModule module, Provider<LoginManager> loginManagerProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<Context> contextProvider) {
    return new LoginRegisterModule_ProvideFacebookLoginPresenterFactory(module, loginManagerProvider, authenticationManagerProvider, contextProvider);
  }

  /**
   * Calls the module directly with ready values and fails fast on null instead of passing it on.
   */
  public static FacebookLoginMvp.Presenter proxyProvideFacebookLoginPresenter(LoginRegisterModule instance, LoginManager loginManager, AuthenticationManager authenticationManager, Context context) {
    return Preconditions.checkNotNull(
        instance.provideFacebookLoginPresenter(loginManager, authenticationManager, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
