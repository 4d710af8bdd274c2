/*
 * Implements GenreComponent by filling the injected fields of HomeGenreModel and
 * HomeGenreGridModel. The Builder collects a required ApplicationComponent and a HomeModule, which
 * is created when none is given, and initialize copies both. Each inject call then takes Context,
 * GenresFacade and UserContainer from the application component and obtains a BroadcastsClient
 * from HomeModule with the application's Retrofit.
 */
package ch.rentevel.home.genre;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.home.BroadcastsClient;
import ch.rentevel.home.HomeModule;
import ch.rentevel.home.HomeModule_ProvidesBroadcastsClientFactory;
import ch.rentevel.home.genre.gridview.HomeGenreGridModel;
import ch.rentevel.home.genre.gridview.HomeGenreGridModel_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerGenreComponent implements GenreComponent {
  /**
   * Set once in initialize and read on every injection.
   */
  private ApplicationComponent applicationComponent;

  private HomeModule homeModule;

  private DaggerGenreComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called once per injection with no caching here. If the application component returns a null
   * Retrofit, checkNotNull throws NullPointerException with the message given.
   */
  private BroadcastsClient getBroadcastsClient() {
    return HomeModule_ProvidesBroadcastsClientFactory.proxyProvidesBroadcastsClient(homeModule,
        Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    this.applicationComponent = builder.applicationComponent;
    this.homeModule = builder.homeModule;
  }

  @Override
  public void inject(HomeGenreModel target) {
    injectHomeGenreModel(target);
  }

  @Override
  public void inject(HomeGenreGridModel target) {
    injectHomeGenreGridModel(target);
  }

  /**
   * Sets the four fields through the model's injector; each is an independent assignment, so the
   * order differs from the grid model's without effect.
   */
  private HomeGenreModel injectHomeGenreModel(HomeGenreModel instance) {
    HomeGenreModel_MembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    HomeGenreModel_MembersInjector.injectBroadcastsClient(instance, getBroadcastsClient());
    HomeGenreModel_MembersInjector.injectGenresFacade(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getGenresFacade(),
            "Cannot return null from a non-@Nullable component method"));
    HomeGenreModel_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private HomeGenreGridModel injectHomeGenreGridModel(HomeGenreGridModel instance) {
    HomeGenreGridModel_MembersInjector.injectBroadcastsClient(instance, getBroadcastsClient());
    HomeGenreGridModel_MembersInjector.injectGenresFacade(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getGenresFacade(),
            "Cannot return null from a non-@Nullable component method"));
    HomeGenreGridModel_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
    HomeGenreGridModel_MembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getContext(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private HomeModule homeModule;

    private Builder() {}

    /**
     * A missing HomeModule is replaced by a new instance, while a missing ApplicationComponent
     * throws IllegalStateException naming that class.
     */
    public GenreComponent build() {
      if (homeModule == null) {
        this.homeModule = new HomeModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGenreComponent(this);
    }

    @Deprecated
    public Builder broadcastsModule(BroadcastsModule broadcastsModule) {
      Preconditions.checkNotNull(broadcastsModule);
      return this;
    }

    public Builder homeModule(HomeModule homeModule) {
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // A null argument fails here with NullPointerException, before build is reached.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
