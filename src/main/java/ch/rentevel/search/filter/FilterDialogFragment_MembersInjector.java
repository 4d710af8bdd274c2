/*
 * Fills the two injected fields of FilterDialogFragment from providers. injectMembers takes one
 * instance from each provider and assigns it straight to the package-visible fields, preferences
 * first and then the user container. The static inject methods allow either field to be set on its
 * own.
 */
package ch.rentevel.search.filter;

import ch.rentevel.domainservices.storage.Preferences;
import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilterDialogFragment_MembersInjector implements MembersInjector<FilterDialogFragment> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<UserContainer> userContainerProvider;

  public FilterDialogFragment_MembersInjector(Provider<Preferences> preferencesProvider,
      Provider<UserContainer> userContainerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.userContainerProvider = userContainerProvider;
  }

  public static MembersInjector<FilterDialogFragment> create(
      Provider<Preferences> preferencesProvider, Provider<UserContainer> userContainerProvider) {
    return new FilterDialogFragment_MembersInjector(preferencesProvider, userContainerProvider);
  }

  @Override
  public void injectMembers(FilterDialogFragment instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectUserContainer(instance, userContainerProvider.get());
  }

  public static void injectPreferences(FilterDialogFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectUserContainer(FilterDialogFragment instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }
}
