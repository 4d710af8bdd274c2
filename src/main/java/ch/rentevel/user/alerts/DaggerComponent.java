/*
 * Implementation of Component that builds each presenter on request rather than caching it. The
 * Builder collects the two modules and the ApplicationComponent, and initialize copies them into
 * fields. Each getter then creates a fresh UserAlertsClient from the application's Retrofit and
 * passes it, with further application objects, to the module's provider method. Every object taken
 * from ApplicationComponent is null-checked, so a null there surfaces as NullPointerException with
 * the given message.
 */
package ch.rentevel.user.alerts;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.user.alerts.details.DetailsModule;
import ch.rentevel.user.alerts.details.DetailsModule_ProvidePresenterFactory;
import ch.rentevel.user.alerts.details.UserAlertsDetailsMvp;

import dagger.internal.Preconditions;

public final class DaggerComponent implements Component {
  private Module module;

  private DetailsModule detailsModule;

  private ApplicationComponent applicationComponent;

  private DaggerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both presenter getters call this, so each presenter gets its own client.
   */
  private UserAlertsClient getUserAlertsClient() {
    return Module_ProvidesUserClientFactory.proxyProvidesUserClient(module, Preconditions.checkNotNull(
        applicationComponent.getRetrofit(),
        "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.module = builder.module;
    this.applicationComponent = builder.applicationComponent;
    this.detailsModule = builder.detailsModule;
  }

  @Override
  public UserAlertsMvp.Presenter getPresenter() {
    return Module_ProvidesPresenterFactory.proxyProvidesPresenter(module, getUserAlertsClient(), Preconditions.checkNotNull(
        applicationComponent.getUserContainer(),
        "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(
        applicationComponent.getLanguageManager(),
        "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(
        applicationComponent.getContext(),
        "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public UserAlertsDetailsMvp.Presenter getDetailsPresenter() {
    return DetailsModule_ProvidePresenterFactory.proxyProvidePresenter(detailsModule, getUserAlertsClient(), Preconditions.checkNotNull(
        applicationComponent.getUserContainer(),
        "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(
        applicationComponent.getLanguageManager(),
        "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(
        applicationComponent.getAnalyticsTracker(),
        "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    private Module module;

    private DetailsModule detailsModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Missing modules get default instances, since they take no arguments; ApplicationComponent
     * has no default and must be set before build.
     */
    public Component build() {
      if (module == null) {
        this.module = new Module();
      }
      if (detailsModule == null) {
        this.detailsModule = new DetailsModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerComponent(this);
    }

    /**
     * Passing null throws at once rather than later at build.
     */
    public Builder module(final Module module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder detailsModule(final DetailsModule detailsModule) {
      this.detailsModule = Preconditions.checkNotNull(detailsModule);
      return this;
    }

    public Builder applicationComponent(final ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
