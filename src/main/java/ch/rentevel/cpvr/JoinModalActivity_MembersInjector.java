/*
 * Assigns the join presenter to a JoinModalActivity, either by taking one from a Provider in
 * injectMembers or directly through the static injectPresenter that DaggerComponent calls.
 */
package ch.rentevel.cpvr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JoinModalActivity_MembersInjector
    implements MembersInjector<JoinModalActivity> {
  private final Provider<JoinMvp.Presenter> presenterProvider;

  public JoinModalActivity_MembersInjector(Provider<JoinMvp.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<JoinModalActivity> create(
      Provider<JoinMvp.Presenter> presenterProvider) {
    return new JoinModalActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(JoinModalActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The argument is cast, so anything other than a JoinMvp.Presenter fails with
   * ClassCastException. The protected field is written directly, which is allowed because both
   * classes share a package.
   */
  public static void injectPresenter(JoinModalActivity instance, Object presenter) {
    instance.presenter = (JoinMvp.Presenter) presenter;
  }
}
