/*
 * Wires ShopModel's dependencies. The builder takes a required ApplicationComponent and an
 * optional ProductFinishPageModule, and inject fills the ShopModel's tracker, authentication
 * manager and client from them. The tracker and authentication manager come straight from the
 * application component, while the Client is requested from the module's factory on each
 * injection, using the application component's Retrofit.
 */
package ch.rentevel.shop;

import ch.rentevel.application.ApplicationComponent;

import dagger.internal.Preconditions;

public final class DaggerProductFinishPageComponent implements ProductFinishPageComponent {
  private ApplicationComponent applicationComponent;

  private ProductFinishPageModule productFinishPageModule;

  private DaggerProductFinishPageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private Client getClient() {
    return ProductFinishPageModule_ProvideReplayStartDateApiFactory.proxyProvideReplayStartDateApi(
        productFinishPageModule, Preconditions.checkNotNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.applicationComponent = builder.applicationComponent;
    this.productFinishPageModule = builder.productFinishPageModule;
  }

  @Override
  public void inject(ShopModel target) {
    injectShopModel(target);
  }

  /**
   * Each value is null-checked before it is set, so an ApplicationComponent that returns null
   * fails here with a NullPointerException carrying the given message, instead of leaving a null
   * field in the ShopModel.
   */
  private ShopModel injectShopModel(ShopModel instance) {
    ShopModel_MembersInjector.injectTracker(instance, Preconditions.checkNotNull(applicationComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    ShopModel_MembersInjector.injectAuthenticationManager(instance, Preconditions.checkNotNull(applicationComponent.getAuthenticationManager(), "Cannot return null from a non-@Nullable component method"));
    ShopModel_MembersInjector.injectClient(instance, getClient());
    return instance;
  }

  public static final class Builder {
    private ProductFinishPageModule productFinishPageModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * The module is optional and defaults to a new instance, but the application component is
     * required: build() throws IllegalStateException naming its class if it was never set. Both
     * setters reject null at once.
     */
    public ProductFinishPageComponent build() {
      if (productFinishPageModule == null) {
        this.productFinishPageModule = new ProductFinishPageModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProductFinishPageComponent(this);
    }

    public Builder productFinishPageModule(ProductFinishPageModule productFinishPageModule) {
      this.productFinishPageModule = Preconditions.checkNotNull(productFinishPageModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
