/*
 * Wires MenuFragment's three injected fields to an ApplicationComponent and a
 * MainMenuPresenterModule. builder() returns a Builder that collects both, and build() hands it to
 * the constructor, which runs initialize. initialize wraps each application-component getter as a
 * Provider, layers the presenter factory on the authentication-manager provider, and gives all
 * three providers to a members injector. Nothing is cached between injections: each inject call
 * pulls values through the providers, so the application component is asked again every time.
 */
package ch.rentevel.navigation;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.KeyboardManager;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.tracking.AnalyticsTracker;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for the main menu. The presenter is built anew for every injection, around the
 * application-wide AuthenticationManager.
 */
public final class DaggerMainMenuComponent implements MainMenuComponent {
  /**
   * Calls the application component on each get(); the presenter factory reads it too, so every
   * new presenter fetches its own AuthenticationManager.
   */
  private Provider<AuthenticationManager> getAuthenticationManagerProvider;

  private Provider<Mvp.Presenter> providesPresenterProvider;

  private Provider<KeyboardManager> getKeyboardManagerProvider;

  private Provider<AnalyticsTracker> getAnalyticsTrackerProvider;

  /**
   * Sets presenter, keyboardManager and tracker on a MenuFragment from the three providers given
   * to it in initialize.
   */
  private MembersInjector<MenuFragment> menuFragmentMembersInjector;

  /**
   * Only reachable through Builder.build, which has already checked that the application component
   * is set.
   */
  private DaggerMainMenuComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each factory keeps the provider references it is given at creation.
   */
  private void initialize(final Builder builder) {
    this.getAuthenticationManagerProvider = new ch_rentevel_application_ApplicationComponent_getAuthenticationManager(builder.applicationComponent);
    // builder.mainMenuPresenterModule is not null here, because build() fills in a default before
    // calling the constructor.
    this.providesPresenterProvider = MainMenuPresenterModule_ProvidesPresenterFactory.create(builder.mainMenuPresenterModule, getAuthenticationManagerProvider);
    this.getKeyboardManagerProvider = new ch_rentevel_application_ApplicationComponent_getKeyboardManager(builder.applicationComponent);
    this.getAnalyticsTrackerProvider = new ch_rentevel_application_ApplicationComponent_getAnalyticsTracker(builder.applicationComponent);
    this.menuFragmentMembersInjector = MenuFragment_MembersInjector.create(providesPresenterProvider, getKeyboardManagerProvider, getAnalyticsTrackerProvider);
  }

  @Override
  public void inject(MenuFragment fragment) {
    // Each call runs the three providers again, so two fragments injected through this component
    // never share a presenter.
    menuFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private MainMenuPresenterModule mainMenuPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * The application component is required; the presenter module falls back to a new instance.
     */
    public MainMenuComponent build() {
      // A missing module is not an error: MainMenuPresenterModule has a no-argument constructor
      // and no fields, so a fresh instance serves as well as a supplied one.
      if (mainMenuPresenterModule == null) {
        this.mainMenuPresenterModule = new MainMenuPresenterModule();
      }
      // Fails fast, naming the missing type, because every provider built in initialize reads from
      // this component.
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainMenuComponent(this);
    }

    public Builder mainMenuPresenterModule(MainMenuPresenterModule mainMenuPresenterModule) {
      // Null is rejected here at the setter with a NullPointerException, not deferred to build().
      this.mainMenuPresenterModule = Preconditions.checkNotNull(mainMenuPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts one ApplicationComponent getter to Provider; the two classes below follow the same
   * pattern for the keyboard manager and the analytics tracker.
   */
  private static class ch_rentevel_application_ApplicationComponent_getAuthenticationManager implements Provider<AuthenticationManager> {
    private final ApplicationComponent applicationComponent;

    ch_rentevel_application_ApplicationComponent_getAuthenticationManager(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AuthenticationManager get() {
      // The getter is called on every get() with no caching; a null result throws
      // NullPointerException with this message instead of reaching the fragment.
      return Preconditions.checkNotNull(applicationComponent.getAuthenticationManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ch_rentevel_application_ApplicationComponent_getKeyboardManager implements Provider<KeyboardManager> {
    private final ApplicationComponent applicationComponent;

    ch_rentevel_application_ApplicationComponent_getKeyboardManager(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public KeyboardManager get() {
      return Preconditions.checkNotNull(applicationComponent.getKeyboardManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ch_rentevel_application_ApplicationComponent_getAnalyticsTracker implements Provider<AnalyticsTracker> {
    private final ApplicationComponent applicationComponent;

    ch_rentevel_application_ApplicationComponent_getAnalyticsTracker(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AnalyticsTracker get() {
      return Preconditions.checkNotNull(applicationComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
