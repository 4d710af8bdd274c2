/*
 * Dagger members injector that assigns ResetPasswordActivity.accountManager from an AccountManager
 * provider. The assignment happens either through injectMembers or through the static
 * injectAccountManager helper. Each call takes a new value from the provider, so whether
 * activities share one AccountManager depends on the provider supplied.
 */
package ch.rentevel.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {
  private final Provider<AccountManager> accountManagerProvider;

  public ResetPasswordActivity_MembersInjector(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<ResetPasswordActivity> create(Provider<AccountManager> accountManagerProvider) {
    return new ResetPasswordActivity_MembersInjector(accountManagerProvider);
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    // The explicit check rejects a null target with a descriptive message before the provider is
    // asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountManager = accountManagerProvider.get();
  }

  public static void injectAccountManager(ResetPasswordActivity instance, Provider<AccountManager> accountManagerProvider) {
    // This helper skips the null check, so a null activity fails only at the field assignment,
    // after the provider has already been called.
    instance.accountManager = accountManagerProvider.get();
  }
}
