/*
 * Builds the landing page activity's objects from an ApplicationComponent and a Module. inject
 * fills the base-class preferences and user container, then the presenter. Nothing is cached, so
 * each inject call makes a new CommunityClient, model and presenter from the application
 * component's current values. Every value taken from the application component passes
 * Preconditions.checkNotNull, which throws a NullPointerException with the given message instead
 * of injecting null.
 */
package ch.rentevel.cpvr.lp;

import ch.rentevel.activity.BottomBarActivity_MembersInjector;
import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.cpvr.CommunityClient;

import dagger.internal.Preconditions;

public final class DaggerActivityComponent implements ActivityComponent {
  private Module module;

  private ApplicationComponent applicationComponent;

  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wraps the application's Retrofit in a new CommunityClient through the module; called once for
   * each presenter built.
   */
  private CommunityClient getCommunityClient() {
    return Module_ProvidesCommunityClientFactory.proxyProvidesCommunityClient(
        module, Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private CpvrlpMvp.Presenter getPresenter() {
    return Module_ProvidesPresenterFactory.proxyProvidesPresenter(
        module,
        Preconditions.checkNotNull(
            applicationComponent.getProviderRepository(),
            "Cannot return null from a non-@Nullable component method"), getCommunityClient(),
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getGenresFacade(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.applicationComponent = builder.applicationComponent;
    this.module = builder.module;
  }

  @Override
  public void inject(LandingPageActivity activity) {
    injectLandingPageActivity(activity);
  }

  /**
   * Sets the two base-class fields first, then builds a fresh presenter and hands it to the static
   * injectPresenter.
   */
  private LandingPageActivity injectLandingPageActivity(LandingPageActivity instance) {
    BottomBarActivity_MembersInjector.injectPreferences(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    BottomBarActivity_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
    LandingPageActivity_MembersInjector.injectPresenter(instance, getPresenter());
    return instance;
  }

  public static final class Builder {
    private Module module;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The module is optional and defaults to a new Module; the application component is required,
     * so build throws IllegalStateException when it was never set.
     */
    public ActivityComponent build() {
      if (module == null) {
        this.module = new Module();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * Rejects null at once, so the default Module is used only when this setter is never called.
     */
    public Builder module(Module module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
