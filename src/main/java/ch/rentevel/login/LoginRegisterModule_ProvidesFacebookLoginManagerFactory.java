/*
 * Supplies a LoginManager for dependency injection by delegating to
 * LoginRegisterModule.providesFacebookLoginManager. Both get() and the static provideInstance
 * route to proxyProvidesFacebookLoginManager, which rejects a null result, so callers of this
 * factory never receive null.
 */
package ch.rentevel.login;

import com.facebook.login.LoginManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginRegisterModule_ProvidesFacebookLoginManagerFactory implements Factory<LoginManager> {
  private final LoginRegisterModule module;

  public LoginRegisterModule_ProvidesFacebookLoginManagerFactory(LoginRegisterModule module) {
    this.module = module;
  }

  @Override
  public LoginManager get() {
    return provideInstance(module);
  }

  public static LoginManager provideInstance(LoginRegisterModule module) {
    return proxyProvidesFacebookLoginManager(module);
  }

  public static LoginRegisterModule_ProvidesFacebookLoginManagerFactory create(
      LoginRegisterModule module) {
    return new LoginRegisterModule_ProvidesFacebookLoginManagerFactory(module);
  }

  public static LoginManager proxyProvidesFacebookLoginManager(LoginRegisterModule instance) {
    // A null from the module method throws a NullPointerException carrying this message, so null
    // never enters the object graph.
    return Preconditions.checkNotNull(
        instance.providesFacebookLoginManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
