/*
 * Fills a HomeModel's dependencies. A Builder collects the modules and the required
 * ApplicationComponent, build() creates the component, and inject(HomeModel) writes each field
 * through HomeModel_MembersInjector. Values owned by the application component are fetched from it
 * and null-checked. The four network clients come from HomeModule or HeartbeatModule, each built
 * from the application component's Retrofit instance. No provided object is stored here, so each
 * inject call gets the clients afresh from the modules.
 */
package ch.rentevel.home;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.cpvr.CommunityClient;
import ch.rentevel.home.heartbeat.HeartbeatModule;
import ch.rentevel.home.heartbeat.HeartbeatModule_ProvidesHeartbeatRepositoryFactory;
import ch.rentevel.home.heartbeat.HeartbeatRepository;
import ch.rentevel.user.alerts.UserAlertsClient;

import dagger.internal.Preconditions;

public final class DaggerHomeComponent implements HomeComponent {
  /**
   * Copied once from the builder in initialize and never reassigned; build() has already filled
   * the module defaults.
   */
  private HomeModule homeModule;

  private ApplicationComponent applicationComponent;

  private HeartbeatModule heartbeatModule;

  /**
   * Private, so instances only come from Builder.build(), after its checks have passed.
   */
  private DaggerHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private BroadcastsClient getBroadcastsClient() {
    // Hands the application component's Retrofit to HomeModule's provider method. A null Retrofit
    // fails here with this message instead of failing later inside the client.
    return HomeModule_ProvidesBroadcastsClientFactory.proxyProvidesBroadcastsClient(homeModule, Preconditions.checkNotNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private HeartbeatRepository getHeartbeatRepository() {
    // Same pattern as getBroadcastsClient, but the provider method lives on HeartbeatModule rather
    // than HomeModule.
    return HeartbeatModule_ProvidesHeartbeatRepositoryFactory.proxyProvidesHeartbeatRepository(heartbeatModule, Preconditions.checkNotNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private UserAlertsClient getUserAlertsClient() {
    // Built from the same Retrofit instance as the other clients.
    return HomeModule_ProvidesUserAlertsClientFactory.proxyProvidesUserAlertsClient(homeModule, Preconditions.checkNotNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private CommunityClient getCommunityClient() {
    // Built from the same Retrofit instance as the other clients.
    return HomeModule_ProvidesCommunityClientFactory.proxyProvidesCommunityClient(homeModule, Preconditions.checkNotNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Only copies references, so a module passed to the builder is the same object this component
   * calls.
   */
  private void initialize(final Builder builder) {
      this.homeModule = builder.homeModule;
      this.applicationComponent = builder.applicationComponent;
      this.heartbeatModule = builder.heartbeatModule;
  }

  @Override
  public void inject(HomeModel model) {
    injectHomeModel(model);
  }

  /**
   * Sets the fields one at a time in this order. If an application-component getter returns null,
   * Preconditions throws partway through, leaving the earlier fields set and the later ones unset.
   * Returns the same instance it was given.
   */
  private HomeModel injectHomeModel(HomeModel instance) {
    HomeModel_MembersInjector.injectBroadcastsClient(instance, getBroadcastsClient());
    HomeModel_MembersInjector.injectUserContainer(instance, Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"));
    HomeModel_MembersInjector.injectSelectionRepository(instance, Preconditions.checkNotNull(applicationComponent.getSelectionRepository(), "Cannot return null from a non-@Nullable component method"));
    HomeModel_MembersInjector.injectHeartbeatRepository(instance, getHeartbeatRepository());
    HomeModel_MembersInjector.injectAuthenticationManager(instance, Preconditions.checkNotNull(applicationComponent.getAuthenticationManager(), "Cannot return null from a non-@Nullable component method"));
    HomeModel_MembersInjector.injectGenresFacade(instance, Preconditions.checkNotNull(applicationComponent.getGenresFacade(), "Cannot return null from a non-@Nullable component method"));
    HomeModel_MembersInjector.injectStationsFacade(instance, Preconditions.checkNotNull(applicationComponent.getStationsFacade(), "Cannot return null from a non-@Nullable component method"));
    HomeModel_MembersInjector.injectPreferences(instance, Preconditions.checkNotNull(applicationComponent.getPreferences(), "Cannot return null from a non-@Nullable component method"));
    HomeModel_MembersInjector.injectUserAlertsClient(instance, getUserAlertsClient());
    HomeModel_MembersInjector.injectLanguageManager(instance, Preconditions.checkNotNull(applicationComponent.getLanguageManager(), "Cannot return null from a non-@Nullable component method"));
    HomeModel_MembersInjector.injectCommunityClient(instance, getCommunityClient());
    HomeModel_MembersInjector.injectProviderRepository(instance, Preconditions.checkNotNull(applicationComponent.getProviderRepository(), "Cannot return null from a non-@Nullable component method"));
    HomeModel_MembersInjector.injectTracker(instance, Preconditions.checkNotNull(applicationComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    HomeModel_MembersInjector.injectContext(instance, Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Each setter rejects null at once and returns the builder, so calls can be chained before
   * build().
   */
  public static final class Builder {
    private HomeModule homeModule;

    private ApplicationComponent applicationComponent;

    private HeartbeatModule heartbeatModule;

    private Builder() {
    }

    /**
     * Both modules fall back to new default instances, but the application component has no
     * default. For example, builder().build() with nothing set throws IllegalStateException, while
     * builder().applicationComponent(c).build() succeeds with fresh HomeModule and
     * HeartbeatModule.
     */
    public HomeComponent build() {
      if (homeModule == null) {
        this.homeModule = new HomeModule();
      }
      if (heartbeatModule == null) {
        this.heartbeatModule = new HeartbeatModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeComponent(this);
    }

    @Deprecated
    public Builder broadcastsModule(BroadcastsModule broadcastsModule) {
      // The argument is null-checked and then dropped; it is not stored, and nothing in this
      // component reads a BroadcastsModule.
      Preconditions.checkNotNull(broadcastsModule);
      return this;
    }

    public Builder homeModule(HomeModule homeModule) {
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }

    public Builder heartbeatModule(HeartbeatModule heartbeatModule) {
      this.heartbeatModule = Preconditions.checkNotNull(heartbeatModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
