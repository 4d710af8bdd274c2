/*
 * Dagger factory that supplies the Facebook SDK LoginManager by calling
 * AuthenticationModule.providesFacebookLoginManager. It needs no other dependencies.
 */
package ch.rentevel.login;

import com.facebook.login.LoginManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthenticationModule_ProvidesFacebookLoginManagerFactory implements Factory<LoginManager> {
  private final AuthenticationModule module;

  public AuthenticationModule_ProvidesFacebookLoginManagerFactory(AuthenticationModule module) {
    this.module = module;
  }

  @Override
  public LoginManager get() {
    // Each call goes back to the module without caching. A null result is turned into a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesFacebookLoginManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginManager> create(AuthenticationModule module) {
    return new AuthenticationModule_ProvidesFacebookLoginManagerFactory(module);
  }

  /** Proxies {@link AuthenticationModule#providesFacebookLoginManager()}. */
  public static LoginManager proxyProvidesFacebookLoginManager(AuthenticationModule instance) {
    // Calls the module directly, without the null check that get() performs.
    return instance.providesFacebookLoginManager();
  }
}
