/*
 * Supplies the register presenter to Dagger. get reads the context, account manager and keyboard
 * manager from their providers, passes them in that order to the module method, and rejects a null
 * result with a NullPointerException. The account manager provider typically builds a new
 * AccountManager each time, as its module method does, so every register presenter gets its own
 * one.
 */
package ch.rentevel.login;

import android.content.Context;

import ch.rentevel.common.KeyboardManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginRegisterModule_ProvideRegisterPresenterFactory implements Factory<RegisterMvp.Presenter> {
  /**
   * The module whose method builds the presenter.
   */
  private final LoginRegisterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<KeyboardManager> keyboardManagerProvider;

  public LoginRegisterModule_ProvideRegisterPresenterFactory(LoginRegisterModule module, Provider<Context> contextProvider, Provider<AccountManager> accountManagerProvider, Provider<KeyboardManager> keyboardManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.keyboardManagerProvider = keyboardManagerProvider;
  }

  /**
   * Each call fetches fresh values from the three providers.
   */
  @Override
  public RegisterMvp.Presenter get() {
    return provideInstance(module, contextProvider, accountManagerProvider, keyboardManagerProvider);
  }

  /**
   * Provider order here matches the module method: context, account manager, keyboard manager.
   */
  public static RegisterMvp.Presenter provideInstance(LoginRegisterModule module, Provider<Context> contextProvider, Provider<AccountManager> accountManagerProvider, Provider<KeyboardManager> keyboardManagerProvider) {
    return proxyProvideRegisterPresenter(module, contextProvider.get(), accountManagerProvider.get(), keyboardManagerProvider.get());
  }

  /**
   * Only stores references; nothing is built until get.
   */
  public static LoginRegisterModule_ProvideRegisterPresenterFactory create(LoginRegisterModule module, Provider<Context> contextProvider, Provider<AccountManager> accountManagerProvider, Provider<KeyboardManager> keyboardManagerProvider) {
    return new LoginRegisterModule_ProvideRegisterPresenterFactory(module, contextProvider, accountManagerProvider, keyboardManagerProvider);
  }

  /**
   * Fails with the given message if the module returns null.
   */
  public static RegisterMvp.Presenter proxyProvideRegisterPresenter(LoginRegisterModule instance, Context context, AccountManager accountManager, KeyboardManager keyboardManager) {
    return Preconditions.checkNotNull(
        instance.provideRegisterPresenter(context, accountManager, keyboardManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
