/*
 * Assigns the presenter field of a LiveTvFragment, pulling a new value from the provider on every
 * injectMembers call.
 */
package ch.rentevel.livetv;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveTvFragment_MembersInjector implements MembersInjector<LiveTvFragment> {
  private final Provider<LiveTvMvp.Presenter> presenterProvider;

  public LiveTvFragment_MembersInjector(Provider<LiveTvMvp.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LiveTvFragment> create(
      Provider<LiveTvMvp.Presenter> presenterProvider) {
    return new LiveTvFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LiveTvFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The parameter is typed Object and cast, so a value that is not a LiveTvMvp.Presenter fails
   * here with a ClassCastException. The field's protected access lets this same-package class set
   * it.
   */
  public static void injectPresenter(
      LiveTvFragment instance, Object presenter) {
    instance.presenter = (LiveTvMvp.Presenter) presenter;
  }
}
