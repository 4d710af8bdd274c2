package ch.rentevel.navigation;

import android.content.Context;
import android.content.SharedPreferences;

import ch.rentevel.ApplicationModule;
import ch.rentevel.ApplicationModule_ProvideGrayLogFactory;
import ch.rentevel.ApplicationModule_ProvideKeyboardManagerFactory;
import ch.rentevel.ApplicationModule_ProvidesContextFactory;
import ch.rentevel.ApplicationModule_ProvidesSharedPreferencesFactory;
import ch.rentevel.ApplicationModule_ProvidesRentevelFactory;
import ch.rentevel.RentevelApplication;
import ch.rentevel.common.KeyboardManager;
import ch.rentevel.log.GrayLogClient;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.AuthenticationModule;
import ch.rentevel.login.AuthenticationModule_ProvideAuthenticationManagerFactory;
import ch.rentevel.login.AuthenticationModule_ProvideUserContainerFactory;
import ch.rentevel.login.AuthenticationModule_ProvidesLoginClientFactory;
import ch.rentevel.login.LoginClient;
import ch.rentevel.login.UserContainer;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.tracking.TrackingModule;
import ch.rentevel.tracking.TrackingModule_ProvideAnalyticsTrackerFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for the main menu. It can be created only through Builder, and the four modules it
 * receives back every binding below.
 */
public final class DaggerMainMenuComponent implements MainMenuComponent {
  private Provider<AnalyticsTracker> provideAnalyticsTrackerProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<GrayLogClient> provideGrayLogProvider;

  private Provider<KeyboardManager> provideKeyboardManagerProvider;

  private Provider<UserContainer> provideUserContainerProvider;

  private MembersInjector<MenuFragment> menuFragmentMembersInjector;

  private Provider<LoginClient> providesLoginClientProvider;

  private Provider<RentevelApplication> providesRentevelProvider;

  private Provider<Mvp.Presenter> providesPresenterProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<Context> providesContextProvider;

  private DaggerMainMenuComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each factory keeps the provider references it is given at creation.
   * A provider must be assigned before any factory that takes it, or that factory would keep null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.providesContextProvider = ApplicationModule_ProvidesContextFactory.create(builder.applicationModule);

    // Wrapped in DoubleCheck, the login client, user container, authentication manager and tracker
    // are built once per component and reused. The unwrapped bindings call their module again on
    // every get().
    this.providesLoginClientProvider = DoubleCheck.provider(AuthenticationModule_ProvidesLoginClientFactory.create(builder.authenticationModule));

    this.providesSharedPreferencesProvider = ApplicationModule_ProvidesSharedPreferencesFactory.create(builder.applicationModule);

    this.provideUserContainerProvider = DoubleCheck.provider(AuthenticationModule_ProvideUserContainerFactory.create(builder.authenticationModule, providesSharedPreferencesProvider));

    this.provideGrayLogProvider = ApplicationModule_ProvideGrayLogFactory.create(builder.applicationModule);

    this.provideAuthenticationManagerProvider = DoubleCheck.provider(AuthenticationModule_ProvideAuthenticationManagerFactory.create(builder.authenticationModule, providesContextProvider, providesLoginClientProvider, provideUserContainerProvider, provideGrayLogProvider));

    // Not wrapped, so every get() gives a new presenter, but all of them share the one
    // authentication manager.
    this.providesPresenterProvider = MainMenuPresenterModule_ProvidesPresenterFactory.create(builder.mainMenuPresenterModule, provideAuthenticationManagerProvider);

    this.provideKeyboardManagerProvider = ApplicationModule_ProvideKeyboardManagerFactory.create(builder.applicationModule);

    this.providesRentevelProvider = ApplicationModule_ProvidesRentevelFactory.create(builder.applicationModule);

    this.provideAnalyticsTrackerProvider = DoubleCheck.provider(TrackingModule_ProvideAnalyticsTrackerFactory.create(builder.trackingModule, providesRentevelProvider, provideAuthenticationManagerProvider));

    // Built last because it takes the presenter, keyboard manager and tracker providers.
    this.menuFragmentMembersInjector = MenuFragment_MembersInjector.create(providesPresenterProvider, provideKeyboardManagerProvider, provideAnalyticsTrackerProvider);
  }

  @Override
  public void inject(MenuFragment fragment) {
    menuFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private AuthenticationModule authenticationModule;

    private MainMenuPresenterModule mainMenuPresenterModule;

    private TrackingModule trackingModule;

    private Builder() {
    }

    /**
     * Only applicationModule is required. The other modules fall back to no-argument instances
     * when not set.
     */
    public MainMenuComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (authenticationModule == null) {
        this.authenticationModule = new AuthenticationModule();
      }
      if (mainMenuPresenterModule == null) {
        this.mainMenuPresenterModule = new MainMenuPresenterModule();
      }
      if (trackingModule == null) {
        this.trackingModule = new TrackingModule();
      }
      return new DaggerMainMenuComponent(this);
    }

    /**
     * Null is rejected here, at set time, rather than later in build().
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder trackingModule(TrackingModule trackingModule) {
      this.trackingModule = Preconditions.checkNotNull(trackingModule);
      return this;
    }

    public Builder authenticationModule(AuthenticationModule authenticationModule) {
      this.authenticationModule = Preconditions.checkNotNull(authenticationModule);
      return this;
    }

    public Builder mainMenuPresenterModule(MainMenuPresenterModule mainMenuPresenterModule) {
      this.mainMenuPresenterModule = Preconditions.checkNotNull(mainMenuPresenterModule);
      return this;
    }
  }
}
