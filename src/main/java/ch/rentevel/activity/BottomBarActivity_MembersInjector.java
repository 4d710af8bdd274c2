/*
 * Sets the two injected fields of a BottomBarActivity, preferences and userContainer, from the
 * providers it was built with. injectMembers asks each provider for a new value on every call, so
 * whether instances are shared depends on the providers' scope. The static inject methods let a
 * caller set one field with a value it already holds.
 */
package ch.rentevel.activity;

import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottomBarActivity_MembersInjector implements MembersInjector<BottomBarActivity> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserContainer> userContainerProvider;

  public BottomBarActivity_MembersInjector(
      Provider<Preferences> preferencesProvider, Provider<UserContainer> userContainerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.userContainerProvider = userContainerProvider;
  }

  public static MembersInjector<BottomBarActivity> create(
      Provider<Preferences> preferencesProvider, Provider<UserContainer> userContainerProvider) {
    return new BottomBarActivity_MembersInjector(preferencesProvider, userContainerProvider);
  }

  @Override
  public void injectMembers(BottomBarActivity instance) {
    // Preferences is set before userContainer. Neither step checks for null, so a null from a
    // provider goes straight into the field.
    injectPreferences(instance, preferencesProvider.get());
    injectUserContainer(instance, userContainerProvider.get());
  }

  /**
   * Writes the protected field directly, which is possible because this class is in the activity's
   * package.
   */
  public static void injectPreferences(BottomBarActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectUserContainer(BottomBarActivity instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }
}
