/*
 * Factory that turns the user details presenter binding into a Provider: each get() resolves the
 * AuthenticationManager provider and calls providePresenter with it. Nothing is cached, so each
 * call returns a new presenter. Whether the manager is shared depends on the provider that is
 * passed in.
 */
package ch.rentevel.user;

import ch.rentevel.login.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserDetailsPresenterModule_ProvidePresenterFactory
    implements Factory<UserDetailsMvp.Presenter> {
  private final UserDetailsPresenterModule module;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public UserDetailsPresenterModule_ProvidePresenterFactory(
      UserDetailsPresenterModule module,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public UserDetailsMvp.Presenter get() {
    // If the module returns a null presenter, checkNotNull throws with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(authenticationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDetailsMvp.Presenter> create(
      UserDetailsPresenterModule module,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new UserDetailsPresenterModule_ProvidePresenterFactory(
        module, authenticationManagerProvider);
  }

  /** Proxies {@link UserDetailsPresenterModule#providePresenter(AuthenticationManager)}. */
  public static UserDetailsMvp.Presenter proxyProvidePresenter(
      UserDetailsPresenterModule instance,
      AuthenticationManager authenticationManager) {
    // Direct call with a manager the caller has already resolved, without the null check.
    return instance.providePresenter(authenticationManager);
  }
}
