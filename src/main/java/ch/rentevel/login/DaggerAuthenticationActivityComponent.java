/*
 * Builds the objects for the login, register and Facebook login screens and injects them into
 * LoginFragment, RegisterFragment and LoginRegisterActivity. The builder needs an application
 * component, and it uses a default LoginRegisterModule if none is given. Presenters and managers
 * come from the module's provider methods, fed with managers from the application component; each
 * inject or getter call runs those providers again, since nothing is cached here. Any null
 * returned by an application component accessor is turned into a NullPointerException with a fixed
 * message.
 */
package ch.rentevel.login;

import ch.rentevel.application.ApplicationComponent;

import dagger.internal.Preconditions;

public final class DaggerAuthenticationActivityComponent implements AuthenticationActivityComponent {
  private ApplicationComponent getApplicationComponent;

  private LoginRegisterModule loginRegisterModule;

  private DaggerAuthenticationActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * By the time this runs, Builder.build() has already set a default module and rejected a missing
   * application component, so neither field is null.
   */
  private void initialize(final Builder builder) {

    this.getApplicationComponent = builder.applicationComponent;
    this.loginRegisterModule = builder.loginRegisterModule;
  }

  @Override
  public void inject(LoginFragment target) {
    injectLoginFragment(target);
  }

  @Override
  public void inject(RegisterFragment target) {
    injectRegisterFragment(target);
  }

  @Override
  public void inject(final ResetPasswordActivity target) {

  }

  @Override
  public void inject(final LoginRegisterActivity target) {
    injectLoginRegisterActivity(target);
  }

  /**
   * The login presenter is built from the authentication manager, the keyboard manager and the
   * context, each checked for null first.
   */
  private LoginMvp.Presenter getPresenter() {
    return LoginRegisterModule_ProvideLoginPresenterFactory.proxyProvideLoginPresenter(loginRegisterModule, Preconditions.checkNotNull(
        getApplicationComponent.getAuthenticationManager(),
        "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(getApplicationComponent.getKeyboardManager(),
        "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(getApplicationComponent.getContext(),
        "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The register presenter gets a fresh AccountManager from getAccountManager() on every call,
   * along with the context and the keyboard manager.
   */
  private RegisterMvp.Presenter getPresenter2() {
    return LoginRegisterModule_ProvideRegisterPresenterFactory.proxyProvideRegisterPresenter(loginRegisterModule, Preconditions.checkNotNull(getApplicationComponent.getContext(),
        "Cannot return null from a non-@Nullable component method"),
        getAccountManager(),
        Preconditions.checkNotNull(getApplicationComponent.getKeyboardManager(),
        "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public FacebookLoginMvp.Presenter getFacebookLoginPresenter() {
    // A new Facebook login manager is requested from the module on every call and passed in with
    // the authentication manager and the context.
    return LoginRegisterModule_ProvideFacebookLoginPresenterFactory.proxyProvideFacebookLoginPresenter(loginRegisterModule, LoginRegisterModule_ProvidesFacebookLoginManagerFactory.proxyProvidesFacebookLoginManager(loginRegisterModule),
        Preconditions.checkNotNull(getApplicationComponent.getAuthenticationManager(),
        "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(getApplicationComponent.getContext(),
        "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Made from the application component's login client and authentication manager together with a
   * cookie manager from the module; it is also reachable directly through the component interface.
   */
  @Override
  public AccountManager getAccountManager() {
    return LoginRegisterModule_ProvidesAccountManagerFactory.proxyProvidesAccountManager(loginRegisterModule, Preconditions.checkNotNull(getApplicationComponent.getLoginClient(),
        "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(getApplicationComponent.getAuthenticationManager(),
        "Cannot return null from a non-@Nullable component method"),
        LoginRegisterModule_ProvidesCookieManagerFactory.proxyProvidesCookieManager(loginRegisterModule));
  }

  /**
   * Trackers are injected before the presenter, so the tracker field is already set when the
   * presenter field is assigned.
   */
  private LoginFragment injectLoginFragment(LoginFragment instance) {
    LoginFragment_MembersInjector.injectInjectTrackers(instance, Preconditions.checkNotNull(getApplicationComponent.getAnalyticsTracker(),
        "Cannot return null from a non-@Nullable component method"));
    LoginFragment_MembersInjector.injectInjectPresenter(instance, getPresenter());
    return instance;
  }

  private RegisterFragment injectRegisterFragment(RegisterFragment instance) {
    RegisterFragment_MembersInjector.injectInjectTrackers(instance, Preconditions.checkNotNull(getApplicationComponent.getAnalyticsTracker(),
        "Cannot return null from a non-@Nullable component method"));
    RegisterFragment_MembersInjector.injectInjectPresenter(instance, getPresenter2());
    return instance;
  }

  /**
   * The activity receives only the Facebook login presenter.
   */
  private LoginRegisterActivity injectLoginRegisterActivity(LoginRegisterActivity instance) {
    LoginRegisterActivity_MembersInjector.injectSetPresenter(instance, getFacebookLoginPresenter());
    return instance;
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private LoginRegisterModule loginRegisterModule;

    private Builder() {
    }

    /**
     * The module is optional and defaults to a new LoginRegisterModule; the application component
     * is required, and without it the build fails with an IllegalStateException that names the
     * class.
     */
    public AuthenticationActivityComponent build() {
      if (loginRegisterModule == null) {
        this.loginRegisterModule = new LoginRegisterModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAuthenticationActivityComponent(this);
    }

    public Builder loginRegisterModule(LoginRegisterModule loginRegisterModule) {
      // A null argument throws at once, so passing null cannot be used to fall back to the default
      // module.
      this.loginRegisterModule = Preconditions.checkNotNull(loginRegisterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
