/*
 * Supplies AccountManager to Dagger. get reads the login client, authentication manager and cookie
 * manager from their providers and passes them to the module method, which reorders them for the
 * AccountManager constructor. A null result from the module raises a NullPointerException with the
 * message below. Every get produces a new AccountManager, while the cookie manager it receives is
 * the process-wide one.
 */
package ch.rentevel.login;

import android.webkit.CookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginRegisterModule_ProvidesAccountManagerFactory implements Factory<AccountManager> {
  /**
   * The module that constructs the account manager.
   */
  private final LoginRegisterModule module;

  private final Provider<LoginClient> loginClientProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CookieManager> cookieManagerProvider;

  public LoginRegisterModule_ProvidesAccountManagerFactory(LoginRegisterModule module, Provider<LoginClient> loginClientProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<CookieManager> cookieManagerProvider) {
    this.module = module;
    this.loginClientProvider = loginClientProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  /**
   * All three providers are read again on every call.
   */
  @Override
  public AccountManager get() {
    return provideInstance(module, loginClientProvider, authenticationManagerProvider, cookieManagerProvider);
  }

  /**
   * Reads the providers in the module method's order: login client, authentication manager, cookie
   * manager.
   */
  public static AccountManager provideInstance(LoginRegisterModule module, Provider<LoginClient> loginClientProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<CookieManager> cookieManagerProvider) {
    return proxyProvidesAccountManager(module, loginClientProvider.get(), authenticationManagerProvider.get(), cookieManagerProvider.get());
  }

  /**
   * Construction only stores the providers.
   */
  public static LoginRegisterModule_ProvidesAccountManagerFactory create(LoginRegisterModule module, Provider<LoginClient> loginClientProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<CookieManager> cookieManagerProvider) {
    return new LoginRegisterModule_ProvidesAccountManagerFactory(module, loginClientProvider, authenticationManagerProvider, cookieManagerProvider);
  }

  /**
   * The null check turns a null result into an immediate failure at the injection site.
   */
  public static AccountManager proxyProvidesAccountManager(LoginRegisterModule instance, LoginClient loginClient, AuthenticationManager authenticationManager, CookieManager cookieManager) {
    return Preconditions.checkNotNull(
        instance.providesAccountManager(loginClient, authenticationManager, cookieManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
