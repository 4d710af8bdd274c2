/*
 * Supplies the username/password login presenter to Dagger. get reads the authentication manager,
 * keyboard manager and context from their providers, hands them to the module method, and throws a
 * NullPointerException with the message below if that method returns null. The module creates a
 * new presenter per call, so every get returns a distinct presenter with a view not yet bound.
 */
package ch.rentevel.login;

import android.content.Context;

import ch.rentevel.common.KeyboardManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginRegisterModule_ProvideLoginPresenterFactory implements Factory<LoginMvp.Presenter> {
  /**
   * The module that constructs the presenter.
   */
  private final LoginRegisterModule module;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<KeyboardManager> keyboardManagerProvider;

  private final Provider<Context> contextProvider;

  public LoginRegisterModule_ProvideLoginPresenterFactory(LoginRegisterModule module, Provider<AuthenticationManager> authenticationManagerProvider, Provider<KeyboardManager> keyboardManagerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.keyboardManagerProvider = keyboardManagerProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * All three providers are read again on every call.
   */
  @Override
  public LoginMvp.Presenter get() {
    return provideInstance(module, authenticationManagerProvider, keyboardManagerProvider, contextProvider);
  }

  /**
   * Reads the providers in the module method's parameter order: authentication manager, keyboard
   * manager, context.
   */
  public static LoginMvp.Presenter provideInstance(LoginRegisterModule module, Provider<AuthenticationManager> authenticationManagerProvider, Provider<KeyboardManager> keyboardManagerProvider, Provider<Context> contextProvider) {
    return proxyProvideLoginPresenter(module, authenticationManagerProvider.get(), keyboardManagerProvider.get(), contextProvider.get());
  }

  /**
   * Creating the factory reads nothing; the dependencies are fetched on get.
   */
  public static LoginRegisterModule_ProvideLoginPresenterFactory create(LoginRegisterModule module, Provider<AuthenticationManager> authenticationManagerProvider, Provider<KeyboardManager> keyboardManagerProvider, Provider<Context> contextProvider) {
    return new LoginRegisterModule_ProvideLoginPresenterFactory(module, authenticationManagerProvider, keyboardManagerProvider, contextProvider);
  }

  /**
   * Throws when the module returns null, so callers never receive a null presenter.
   */
  public static LoginMvp.Presenter proxyProvideLoginPresenter(LoginRegisterModule instance, AuthenticationManager authenticationManager, KeyboardManager keyboardManager, Context context) {
    return Preconditions.checkNotNull(
        instance.provideLoginPresenter(authenticationManager, keyboardManager, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
