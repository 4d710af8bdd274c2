/*
 * Fills the presenter, keyboard manager and analytics tracker fields of a MenuFragment from Dagger
 * providers. An instance made through create holds one provider per field, and injectMembers calls
 * get on each in the order presenter, keyboard manager, tracker. The static inject methods each
 * set a single field from a provider passed in. Each injection asks the providers again, so
 * whether the fragment gets a shared or a fresh object depends on how the provider is bound.
 */
package ch.rentevel.navigation;

import ch.rentevel.common.KeyboardManager;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuFragment_MembersInjector implements MembersInjector<MenuFragment> {
  private final Provider<Mvp.Presenter> presenterProvider;

  private final Provider<KeyboardManager> keyboardManagerProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  public MenuFragment_MembersInjector(
      Provider<Mvp.Presenter> presenterProvider,
      Provider<KeyboardManager> keyboardManagerProvider,
      Provider<AnalyticsTracker> trackerProvider) {
    this.presenterProvider = presenterProvider;
    this.keyboardManagerProvider = keyboardManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<MenuFragment> create(
      Provider<Mvp.Presenter> presenterProvider,
      Provider<KeyboardManager> keyboardManagerProvider,
      Provider<AnalyticsTracker> trackerProvider) {
    return new MenuFragment_MembersInjector(
        presenterProvider, keyboardManagerProvider, trackerProvider);
  }

  @Override
  public void injectMembers(MenuFragment instance) {
    // A null target fails here, before any provider's get runs, so no field is assigned on a null
    // target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.keyboardManager = keyboardManagerProvider.get();
    instance.tracker = trackerProvider.get();
  }

  /**
   * Sets only the presenter and does no null check, so the fragment passed in must be non-null.
   */
  public static void injectPresenter(
      MenuFragment instance, Provider<Mvp.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectKeyboardManager(
      MenuFragment instance, Provider<KeyboardManager> keyboardManagerProvider) {
    instance.keyboardManager = keyboardManagerProvider.get();
  }

  public static void injectTracker(
      MenuFragment instance, Provider<AnalyticsTracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
