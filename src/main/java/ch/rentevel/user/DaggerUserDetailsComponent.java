/*
 * Component that builds the objects for the user screens from an ApplicationComponent and a
 * UserDetailsModule. The Builder requires the application component and creates a default module
 * when none is given. Each public method builds what it returns on demand: getPresenter gathers
 * application-level services plus a freshly requested alerts client, and inject fills
 * AddMissingUserDataActivity. Every value read from the application component passes a null check,
 * so a null surfaces as a NullPointerException with the shown message.
 */
package ch.rentevel.user;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.login.LoginRegisterModule;
import ch.rentevel.user.alerts.UserAlertsClient;

import dagger.internal.Preconditions;

public final class DaggerUserDetailsComponent implements UserDetailsComponent {
  private UserDetailsModule userDetailsModule;

  private ApplicationComponent applicationComponent;

  private DaggerUserDetailsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks the module for an alerts client backed by the application's Retrofit on every call;
   * nothing here caches it.
   */
  private UserAlertsClient getUserAlertsClient() {
    return UserDetailsModule_ProvidesUserAlertsClientFactory.proxyProvidesUserAlertsClient(
        userDetailsModule, Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each call asks the module again, so every injection request gets its own provided UserClient.
   */
  private UserClient getUserClient() {
    return UserDetailsModule_ProvideUserClientFactory.proxyProvideUserClient(
        userDetailsModule, Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Only copies the two references; the Builder has already checked them or filled them with
   * defaults.
   */
  private void initialize(final Builder builder) {
    this.userDetailsModule = builder.userDetailsModule;
    this.applicationComponent = builder.applicationComponent;

  }

  @Override
  public UserMvp.Presenter getPresenter() {
    // Argument order has to match the module's provide method: login client, alerts client,
    // analytics tracker, authentication manager, language manager, context.
    return UserDetailsModule_ProvidePresenterFactory.proxyProvidePresenter(
        userDetailsModule, Preconditions.checkNotNull(
            applicationComponent.getLoginClient(),
            "Cannot return null from a non-@Nullable component method"),
        getUserAlertsClient(), 
        Preconditions.checkNotNull(
            applicationComponent.getAnalyticsTracker(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getAuthenticationManager(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getLanguageManager(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(AddMissingUserDataActivity addMissingUserDataActivity) {
    injectAddMissingUserDataActivity(addMissingUserDataActivity);
  }

  private AddMissingUserDataActivity injectAddMissingUserDataActivity(
      AddMissingUserDataActivity instance) {
    // The user client comes from this component's module, while the user container comes from the
    // application component.
    AddMissingUserDataActivity_MembersInjector.injectUserClient(instance, getUserClient());
    AddMissingUserDataActivity_MembersInjector.injectUserContainer(
        instance, Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private UserDetailsModule userDetailsModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * userDetailsModule is optional and defaults to a new instance; applicationComponent has no
     * default.
     */
    public UserDetailsComponent build() {
      if (userDetailsModule == null) {
        this.userDetailsModule = new UserDetailsModule();
      }
      if (applicationComponent == null) {
        // Building without an application component fails immediately, not when the first
        // dependency is requested.
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserDetailsComponent(this);
    }

    public Builder userDetailsModule(UserDetailsModule userDetailsModule) {
      // Passing null throws at once instead of being replaced by the default module.
      this.userDetailsModule = Preconditions.checkNotNull(userDetailsModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder loginRegisterModule(LoginRegisterModule loginRegisterModule) {
      Preconditions.checkNotNull(loginRegisterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
