/*
 * Fills the preferences and user-container fields of a LiveTvActivity by calling the static
 * helpers of BottomBarActivity_MembersInjector for each one. Every injectMembers call pulls a
 * value from its provider, so whether values are shared depends on the providers passed in.
 */
package ch.rentevel.livetv;

import ch.rentevel.activity.BottomBarActivity_MembersInjector;
import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveTvActivity_MembersInjector implements MembersInjector<LiveTvActivity> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserContainer> userContainerProvider;

  public LiveTvActivity_MembersInjector(
      Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.userContainerProvider = userContainerProvider;
  }

  /**
   * Static factory equivalent to calling the constructor with the same two providers.
   */
  public static MembersInjector<LiveTvActivity> create(
      Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider) {
    return new LiveTvActivity_MembersInjector(preferencesProvider, userContainerProvider);
  }

  @Override
  public void injectMembers(LiveTvActivity instance) {
    BottomBarActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BottomBarActivity_MembersInjector.injectUserContainer(instance, userContainerProvider.get());
  }
}
