/*
 * Dagger MembersInjector that sets ExoPlayerView's presenter field directly, so that field must
 * stay visible to this package.
 */
package ch.rentevel.player.exoplayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExoPlayerView_MembersInjector implements MembersInjector<ExoPlayerView> {
  private final Provider<ExoplayerMVP.Presenter> presenterProvider;

  public ExoPlayerView_MembersInjector(Provider<ExoplayerMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ExoPlayerView> create(
      Provider<ExoplayerMVP.Presenter> presenterProvider) {
    return new ExoPlayerView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ExoPlayerView instance) {
    // Pulls a value from the provider on each injection; the static injectPresenter lets the
    // component skip the provider altogether.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ExoPlayerView instance, ExoplayerMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
