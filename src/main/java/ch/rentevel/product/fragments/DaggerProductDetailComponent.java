/*
 * Assembles the product detail presenter from its modules and the application component. The
 * Builder takes each dependency and rejects null right away. build() requires the product detail
 * module and the application component, and creates a default RemoteConfigModule when none is
 * given. getPresenter then hands the module, the analytics tracker, the remote config and the user
 * container to the presenter factory.
 */
package ch.rentevel.product.fragments;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.domainservices.remoteconfig.RemoteConfigModule;
import ch.rentevel.domainservices.remoteconfig.RemoteConfigModule_ProvideRemoteConfigFactory;

import dagger.internal.Preconditions;

public final class DaggerProductDetailComponent implements ProductDetailComponent {
  private ProductDetailModule productDetailModule;

  private ApplicationComponent applicationComponent;

  private RemoteConfigModule remoteConfigModule;

  private DaggerProductDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.productDetailModule = builder.productDetailModule;
    this.applicationComponent = builder.applicationComponent;
    this.remoteConfigModule = builder.remoteConfigModule;
  }

  @Override
  public Mvp.Presenter getPresenter() {
    // A new presenter is made on every call; a null tracker or user container from the application
    // component throws NullPointerException with the message below.
    return ProductDetailModule_ProvidePresenterFactory.proxyProvidePresenter(
        productDetailModule,
        Preconditions.checkNotNull(
            applicationComponent.getAnalyticsTracker(),
            "Cannot return null from a non-@Nullable component method"),
        RemoteConfigModule_ProvideRemoteConfigFactory.proxyProvideRemoteConfig(remoteConfigModule),
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    private ProductDetailModule productDetailModule;

    private RemoteConfigModule remoteConfigModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public ProductDetailComponent build() {
      // The checks run in this order, so when both required parts are missing, the product detail
      // module is the one reported.
      if (productDetailModule == null) {
        throw new IllegalStateException(
            ProductDetailModule.class.getCanonicalName() + " must be set");
      }
      // Only this dependency has a fallback; a no-argument RemoteConfigModule is made here.
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProductDetailComponent(this);
    }

    public Builder productDetailModule(ProductDetailModule productDetailModule) {
      // Null is refused here, so a field is null in build() only when its setter was never called.
      this.productDetailModule = Preconditions.checkNotNull(productDetailModule);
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
