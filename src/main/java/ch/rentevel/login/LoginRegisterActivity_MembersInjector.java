/*
 * Injects the Facebook login presenter into LoginRegisterActivity by calling its package-private
 * setter with whatever the provider returns. Each injectMembers call asks the provider again.
 */
package ch.rentevel.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginRegisterActivity_MembersInjector implements MembersInjector<LoginRegisterActivity> {
  private final Provider<FacebookLoginMvp.Presenter> presenterProvider;

  public LoginRegisterActivity_MembersInjector(Provider<FacebookLoginMvp.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginRegisterActivity> create(
      Provider<FacebookLoginMvp.Presenter> presenterProvider) {
    return new LoginRegisterActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginRegisterActivity instance) {
    injectSetPresenter(instance, presenterProvider.get());
  }

  /**
   * The presenter arrives as Object and is cast here, so a value of the wrong type fails with a
   * ClassCastException.
   */
  public static void injectSetPresenter(LoginRegisterActivity instance, Object presenter) {
    instance.setPresenter((FacebookLoginMvp.Presenter) presenter);
  }
}
