/*
 * Supplies the WebView cookie manager to Dagger by delegating to the module, which has no
 * dependencies, and rejects a null result. Every get asks the module again, and the module returns
 * the same process-wide instance.
 */
package ch.rentevel.login;

import android.webkit.CookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginRegisterModule_ProvidesCookieManagerFactory implements Factory<CookieManager> {
  private final LoginRegisterModule module;

  public LoginRegisterModule_ProvidesCookieManagerFactory(LoginRegisterModule module) {
    this.module = module;
  }

  @Override
  public CookieManager get() {
    return provideInstance(module);
  }

  public static CookieManager provideInstance(LoginRegisterModule module) {
    return proxyProvidesCookieManager(module);
  }

  public static LoginRegisterModule_ProvidesCookieManagerFactory create(LoginRegisterModule module) {
    return new LoginRegisterModule_ProvidesCookieManagerFactory(module);
  }

  /**
   * Throws a NullPointerException with the message below if the module returns null.
   */
  public static CookieManager proxyProvidesCookieManager(LoginRegisterModule instance) {
    return Preconditions.checkNotNull(
        instance.providesCookieManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
