/*
 * Builds product presenters by feeding the application component and two modules into the product
 * module's provider. The builder collects these parts, fills in default module instances and
 * requires an application component. Each getPresenter call then builds a new presenter, taking
 * the analytics tracker and user container from the application component and a remote config from
 * its module.
 */
package ch.rentevel.product;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.domainservices.remoteconfig.RemoteConfigModule;
import ch.rentevel.domainservices.remoteconfig.RemoteConfigModule_ProvideRemoteConfigFactory;

import dagger.internal.Preconditions;

public final class DaggerProductComponent implements ProductComponent {
  private ApplicationComponent applicationComponent;

  private ProductModule productModule;

  private RemoteConfigModule remoteConfigModule;

  private DaggerProductComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.productModule = builder.productModule;
    this.applicationComponent = builder.applicationComponent;
    this.remoteConfigModule = builder.remoteConfigModule;
  }

  @Override
  public Mvp.Presenter getPresenter() {
    // checkNotNull throws if the application component returns a null tracker or user container,
    // so no presenter is built with a missing dependency.
    return ProductModule_ProvidePresenterFactory.proxyProvidePresenter(
        productModule,
        Preconditions.checkNotNull(applicationComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method"),
        RemoteConfigModule_ProvideRemoteConfigFactory.proxyProvideRemoteConfig(remoteConfigModule),
        Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method")
        );
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private ProductModule productModule;

    private RemoteConfigModule remoteConfigModule;

    private Builder() {
    }

    /**
     * Both modules have no-argument defaults, so callers may skip them. The application component
     * has none, and build throws IllegalStateException if it was never set.
     */
    public ProductComponent build() {
      if (this.productModule == null) {
        this.productModule = new ProductModule();
      }
      if (this.remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (this.applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProductComponent(this);
    }

    public Builder productModule(ProductModule productModule) {
      // Setters throw on null at once instead of letting build substitute a default.
      this.productModule = Preconditions.checkNotNull(productModule);
      return this;
    }

    public Builder remoteConfigModule(RemoteConfigModule remoteConfigModule) {
      this.remoteConfigModule = Preconditions.checkNotNull(remoteConfigModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
