/*
 * Dagger component implementation for the user details screen. build() checks the modules and
 * fills in defaults, then initialize() wires one provider per binding from the providers it
 * depends on, so the order of assignments follows the dependency graph. The bindings wrapped in
 * DoubleCheck (login client, user container, authentication manager, analytics tracker) are
 * created once per component and then reused. The other bindings create a new object on every
 * get(). The component exposes the analytics tracker and a presenter, and its inject method writes
 * no fields.
 */
package ch.rentevel.user;

import android.content.Context;
import android.content.SharedPreferences;

import ch.rentevel.ApplicationModule;
import ch.rentevel.ApplicationModule_ProvideGrayLogFactory;
import ch.rentevel.ApplicationModule_ProvidesContextFactory;
import ch.rentevel.ApplicationModule_ProvidesSharedPreferencesFactory;
import ch.rentevel.ApplicationModule_ProvidesRentevelFactory;
import ch.rentevel.RentevelApplication;
import ch.rentevel.log.GrayLogClient;
import ch.rentevel.login.AuthenticationManager;
import ch.rentevel.login.AuthenticationModule;
import ch.rentevel.login.AuthenticationModule_ProvideAuthenticationManagerFactory;
import ch.rentevel.login.AuthenticationModule_ProvideUserContainerFactory;
import ch.rentevel.login.AuthenticationModule_ProvidesLoginClientFactory;
import ch.rentevel.login.LoginClient;
import ch.rentevel.login.LoginRegisterModule;
import ch.rentevel.login.UserContainer;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.tracking.TrackingModule;
import ch.rentevel.tracking.TrackingModule_ProvideAnalyticsTrackerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserDetailsActivityComponent implements UserDetailsActivityComponent {
  private Provider<RentevelApplication> providesRentevelProvider;

  private Provider<Context> providesContextProvider;

  private Provider<UserDetailsMvp.Presenter> providePresenterProvider;

  private Provider<LoginClient> providesLoginClientProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<UserContainer> provideUserContainerProvider;

  private Provider<GrayLogClient> provideGrayLogProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<AnalyticsTracker> provideAnalyticsTrackerProvider;

  /**
   * Private, so instances come only through Builder.build(), which makes sure every module field
   * is set before initialize reads them.
   */
  private DaggerUserDetailsActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each factory's create() stores the provider references it receives at that
   * moment, so a provider must be assigned before any later factory captures it. For example,
   * moving the user container line below the authentication manager would give that factory a null
   * provider.
   */
  private void initialize(final Builder builder) {

    this.providesRentevelProvider =
        ApplicationModule_ProvidesRentevelFactory.create(builder.applicationModule);

    this.providesContextProvider =
        ApplicationModule_ProvidesContextFactory.create(builder.applicationModule);

    // DoubleCheck memoizes: the first get() builds the login client, and later calls return the
    // same instance for the life of this component.
    this.providesLoginClientProvider =
        DoubleCheck.provider(
            AuthenticationModule_ProvidesLoginClientFactory.create(builder.authenticationModule));

    // Not memoized, but within this component only the user container factory reads it, and that
    // factory's result is memoized.
    this.providesSharedPreferencesProvider =
        ApplicationModule_ProvidesSharedPreferencesFactory.create(builder.applicationModule);

    this.provideUserContainerProvider =
        DoubleCheck.provider(
            AuthenticationModule_ProvideUserContainerFactory.create(
                builder.authenticationModule, providesSharedPreferencesProvider));

    this.provideGrayLogProvider =
        ApplicationModule_ProvideGrayLogFactory.create(builder.applicationModule);

    // The authentication manager depends on the context, login client, user container and GrayLog
    // client. Because it is wrapped in DoubleCheck, every consumer in this component shares one
    // manager.
    this.provideAuthenticationManagerProvider =
        DoubleCheck.provider(
            AuthenticationModule_ProvideAuthenticationManagerFactory.create(
                builder.authenticationModule,
                providesContextProvider,
                providesLoginClientProvider,
                provideUserContainerProvider,
                provideGrayLogProvider));

    // Depends on the application object and the shared authentication manager.
    this.provideAnalyticsTrackerProvider =
        DoubleCheck.provider(
            TrackingModule_ProvideAnalyticsTrackerFactory.create(
                builder.trackingModule, providesRentevelProvider, provideAuthenticationManagerProvider));

    // Not wrapped in DoubleCheck, so every getPresenter() call yields a new presenter and model,
    // though all of them share the single authentication manager.
    this.providePresenterProvider =
        UserDetailsPresenterModule_ProvidePresenterFactory.create(
            builder.userDetailsPresenterModule, provideAuthenticationManagerProvider);
  }

  @Override
  public AnalyticsTracker getAnalyticsTracker() {
    return provideAnalyticsTrackerProvider.get();
  }

  @Override
  public UserDetailsMvp.Presenter getPresenter() {
    return providePresenterProvider.get();
  }

  @Override
  public void inject(UserDetailActivity userDetailActivity) {
    // Uses a no-op injector, so this call performs no field injection on the activity.
    MembersInjectors.<UserDetailActivity>noOp().injectMembers(userDetailActivity);
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private TrackingModule trackingModule;

    private AuthenticationModule authenticationModule;

    private UserDetailsPresenterModule userDetailsPresenterModule;

    private Builder() {}

    /**
     * Only ApplicationModule is required. The other three modules fall back to new instances made
     * with their no-argument constructors.
     */
    public UserDetailsActivityComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (authenticationModule == null) {
        this.authenticationModule = new AuthenticationModule();
      }
      if (trackingModule == null) {
        this.trackingModule = new TrackingModule();
      }
      if (userDetailsPresenterModule == null) {
        this.userDetailsPresenterModule = new UserDetailsPresenterModule();
      }
      return new DaggerUserDetailsActivityComponent(this);
    }

    /**
     * The setters reject null at the call with a NullPointerException, instead of leaving build()
     * to substitute a default.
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

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder loginRegisterModule(LoginRegisterModule loginRegisterModule) {
      Preconditions.checkNotNull(loginRegisterModule);
      return this;
    }

    public Builder userDetailsPresenterModule(UserDetailsPresenterModule userDetailsPresenterModule) {
      this.userDetailsPresenterModule = Preconditions.checkNotNull(userDetailsPresenterModule);
      return this;
    }
  }
}
