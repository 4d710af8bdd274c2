/*
 * Dagger factory that produces an AccountManager by calling the module's providesAccountManager
 * with a LoginClient and an AuthenticationManager taken from their providers. The component calls
 * create() once to get a Factory and then calls get() on demand. The static proxy lets a caller
 * invoke the module method directly with ready-made arguments instead of providers.
 */
package ch.rentevel.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticationModule_ProvidesAccountManagerFactory implements Factory<AccountManager> {
  private final AuthenticationModule module;
  private final Provider<LoginClient> loginClientProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public AuthenticationModule_ProvidesAccountManagerFactory(
      AuthenticationModule module,
      Provider<LoginClient> loginClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.loginClientProvider = loginClientProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public AccountManager get() {
    // Nothing is cached here, so each get() resolves both providers and calls the module again.
    // Any reuse of the result depends on whoever wraps this factory. A null return from the module
    // becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providesAccountManager(
            loginClientProvider.get(), authenticationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountManager> create(
      AuthenticationModule module,
      Provider<LoginClient> loginClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new AuthenticationModule_ProvidesAccountManagerFactory(
        module, loginClientProvider, authenticationManagerProvider);
  }

  /** Proxies {@link AuthenticationModule#providesAccountManager(LoginClient, AuthenticationManager)}. */
  public static AccountManager proxyProvidesAccountManager(
      AuthenticationModule instance,
      LoginClient loginClient,
      AuthenticationManager authenticationManager) {
    // Unlike get(), this applies no null check to the module's result.
    return instance.providesAccountManager(loginClient, authenticationManager);
  }
}
