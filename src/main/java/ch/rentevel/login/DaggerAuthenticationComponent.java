/*
 * Implements AuthenticationComponent. The constructor builds a graph of providers once from the
 * module instances held by the Builder; each inject method then uses a members injector to fill
 * that target's fields. Providers wrapped in DoubleCheck (login client, user container,
 * authentication manager, analytics tracker, user client) create their object on the first get()
 * and reuse it for the life of the component. The remaining providers call their module on every
 * get(). Instances come only from Builder.build(), which requires an ApplicationModule and creates
 * default tracking, authentication and login-register modules when none were given.
 */
package ch.rentevel.login;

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
import ch.rentevel.player.HearthBeatManager;
import ch.rentevel.player.HearthBeatManager_MembersInjector;
import ch.rentevel.tracking.AnalyticsTracker;
import ch.rentevel.tracking.TrackingModule;
import ch.rentevel.tracking.TrackingModule_ProvideAnalyticsTrackerFactory;
import ch.rentevel.tracking.TrackingModule_ProvidesWemfFactory;
import ch.rentevel.tracking.WemfLogging;
import ch.rentevel.user.AddMissingUserDataActivity;
import ch.rentevel.user.AddMissingUserDataActivity_MembersInjector;
import ch.rentevel.user.UserClient;
import ch.rentevel.user.UserDetailsPresenterModule;

import com.facebook.login.LoginManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAuthenticationComponent implements AuthenticationComponent {
  /**
   * Each provider and injector field is assigned exactly once, in initialize, and not changed
   * afterwards. Because later factories capture earlier fields as arguments, the assignment order
   * in initialize is a dependency order.
   */
  private Provider<RentevelApplication> providesRentevelProvider;

  private Provider<Context> providesContextProvider;

  private Provider<LoginClient> providesLoginClientProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<UserContainer> provideUserContainerProvider;

  private Provider<GrayLogClient> provideGrayLogProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<AnalyticsTracker> provideAnalyticsTrackerProvider;

  private Provider<WemfLogging> providesWemfProvider;

  private Provider<KeyboardManager> provideKeyboardManagerProvider;

  private Provider<LoginMvp.Presenter> provideLoginPresenterProvider;

  private MembersInjector<LoginFragment> loginFragmentMembersInjector;

  private Provider<AccountManager> providesAccountManagerProvider;

  private Provider<LoginManager> providesFacebookLoginManagerProvider;

  private Provider<RegisterMvp.Presenter> provideRegisterPresenterProvider;

  private MembersInjector<RegisterFragment> registerFragmentMembersInjector;

  private Provider<FacebookLoginMvp.Presenter> provideFacebookLoginPresenterProvider;

  private MembersInjector<LoginRegisterActivity> loginRegisterActivityMembersInjector;

  private Provider<UserClient> providesUserClientProvider;

  private MembersInjector<AddMissingUserDataActivity> addMissingUserDataActivityMembersInjector;

  private MembersInjector<HearthBeatManager> hearthBeatManagerMembersInjector;

  /**
   * The constructor is private so that construction always goes through build(). build() ensures
   * every module field that initialize reads is non-null.
   */
  private DaggerAuthenticationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.providesRentevelProvider =
        ApplicationModule_ProvidesRentevelFactory.create(builder.applicationModule);

    this.providesContextProvider =
        ApplicationModule_ProvidesContextFactory.create(builder.applicationModule);

    // DoubleCheck memoizes the first LoginClient with thread-safe lazy creation. The
    // authentication manager and the account manager therefore share one client per component.
    this.providesLoginClientProvider =
        DoubleCheck.provider(
            AuthenticationModule_ProvidesLoginClientFactory.create(builder.authenticationModule));

    this.providesSharedPreferencesProvider =
        ApplicationModule_ProvidesSharedPreferencesFactory.create(builder.applicationModule);

    // SharedPreferences must already be assigned here. A provider field read before its assignment
    // would pass null into the factory and fail only later, when get() is called.
    this.provideUserContainerProvider =
        DoubleCheck.provider(
            AuthenticationModule_ProvideUserContainerFactory.create(
                builder.authenticationModule, providesSharedPreferencesProvider));

    this.provideGrayLogProvider =
        ApplicationModule_ProvideGrayLogFactory.create(builder.applicationModule);

    // There is one AuthenticationManager per component, built from the context, the login client,
    // the user container and the GrayLog client. That same instance feeds the analytics tracker,
    // the account manager and all three presenters below.
    this.provideAuthenticationManagerProvider =
        DoubleCheck.provider(
            AuthenticationModule_ProvideAuthenticationManagerFactory.create(
                builder.authenticationModule,
                providesContextProvider,
                providesLoginClientProvider,
                provideUserContainerProvider,
                provideGrayLogProvider));

    this.provideAnalyticsTrackerProvider =
        DoubleCheck.provider(
            TrackingModule_ProvideAnalyticsTrackerFactory.create(
                builder.trackingModule,
                providesRentevelProvider,
                provideAuthenticationManagerProvider));

    this.providesWemfProvider =
        TrackingModule_ProvidesWemfFactory.create(builder.trackingModule);

    this.provideKeyboardManagerProvider =
        ApplicationModule_ProvideKeyboardManagerFactory.create(builder.applicationModule);

    // The presenter provider is not wrapped in DoubleCheck, so every get() goes back to the
    // module. The authentication manager it receives is still the shared one.
    this.provideLoginPresenterProvider =
        LoginRegisterModule_ProvideLoginPresenterFactory.create(
            builder.loginRegisterModule,
            provideAuthenticationManagerProvider,
            provideKeyboardManagerProvider,
            providesContextProvider);

    this.loginFragmentMembersInjector =
        LoginFragment_MembersInjector.create(
            provideAnalyticsTrackerProvider, providesWemfProvider, provideLoginPresenterProvider);

    // AccountManager is likewise unscoped. Each get() from the register presenter's factory calls
    // the module with the shared login client and authentication manager.
    this.providesAccountManagerProvider =
        AuthenticationModule_ProvidesAccountManagerFactory.create(
            builder.authenticationModule,
            providesLoginClientProvider,
            provideAuthenticationManagerProvider);

    this.provideRegisterPresenterProvider =
        LoginRegisterModule_ProvideRegisterPresenterFactory.create(
            builder.loginRegisterModule,
            providesContextProvider,
            providesAccountManagerProvider,
            provideAuthenticationManagerProvider,
            provideKeyboardManagerProvider);

    this.registerFragmentMembersInjector =
        RegisterFragment_MembersInjector.create(
            provideAnalyticsTrackerProvider,
            providesWemfProvider,
            provideRegisterPresenterProvider);

    this.providesFacebookLoginManagerProvider =
        AuthenticationModule_ProvidesFacebookLoginManagerFactory.create(
            builder.authenticationModule);

    // The Facebook presenter combines the unscoped LoginManager provider with the shared
    // authentication manager and the context.
    this.provideFacebookLoginPresenterProvider =
        LoginRegisterModule_ProvideFacebookLoginPresenterFactory.create(
            builder.loginRegisterModule,
            providesFacebookLoginManagerProvider,
            provideAuthenticationManagerProvider,
            providesContextProvider);

    this.loginRegisterActivityMembersInjector =
        LoginRegisterActivity_MembersInjector.create(
            provideAnalyticsTrackerProvider, provideFacebookLoginPresenterProvider);

    // The UserClient is memoized and built on the same UserContainer that
    // AddMissingUserDataActivity and HearthBeatManager receive, so all of them see one user state.
    this.providesUserClientProvider =
        DoubleCheck.provider(
            AuthenticationModule_ProvidesUserClientFactory.create(
                builder.authenticationModule, provideUserContainerProvider));

    this.addMissingUserDataActivityMembersInjector =
        AddMissingUserDataActivity_MembersInjector.create(
            providesUserClientProvider, provideUserContainerProvider);

    this.hearthBeatManagerMembersInjector =
        HearthBeatManager_MembersInjector.create(provideUserContainerProvider);
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    // Each inject method hands the target to its injector, which fills the @Inject fields from the
    // providers above. This must run before the target reads those fields.
    loginFragmentMembersInjector.injectMembers(loginFragment);
  }

  @Override
  public void inject(RegisterFragment registerFragment) {
    registerFragmentMembersInjector.injectMembers(registerFragment);
  }

  @Override
  public void inject(LoginRegisterActivity activity) {
    loginRegisterActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddMissingUserDataActivity addMissingUserDataActivity) {
    addMissingUserDataActivityMembersInjector.injectMembers(addMissingUserDataActivity);
  }

  @Override
  public void inject(HearthBeatManager hearthBeatManager) {
    hearthBeatManagerMembersInjector.injectMembers(hearthBeatManager);
  }

  @Override
  public UserContainer getUserContainer() {
    // Because the provider is memoized, repeated calls return one instance per component, the same
    // one passed to the injectors.
    return provideUserContainerProvider.get();
  }

  /**
   * Holds module instances until build(). Setters reject null at once through
   * Preconditions.checkNotNull. Each build() call creates an independent component with its own
   * memoized objects, so two builds never share singletons.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private TrackingModule trackingModule;

    private AuthenticationModule authenticationModule;

    private LoginRegisterModule loginRegisterModule;

    private Builder() {
    }

    public AuthenticationComponent build() {
      // ApplicationModule is the only required module. Leaving it out fails here with
      // IllegalStateException rather than during a later injection.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (authenticationModule == null) {
        // A default module is created only when the caller supplied none, so any module passed
        // through a setter is kept.
        this.authenticationModule = new AuthenticationModule();
      }
      if (trackingModule == null) {
        this.trackingModule = new TrackingModule();
      }
      if (loginRegisterModule == null) {
        this.loginRegisterModule = new LoginRegisterModule();
      }
      return new DaggerAuthenticationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder userDetailsPresenterModule(UserDetailsPresenterModule userDetailsPresenterModule) {
      // A null argument still throws, but a non-null one is ignored and does not affect the
      // component.
      Preconditions.checkNotNull(userDetailsPresenterModule);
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

    public Builder loginRegisterModule(LoginRegisterModule loginRegisterModule) {
      this.loginRegisterModule = Preconditions.checkNotNull(loginRegisterModule);
      return this;
    }
  }
}
