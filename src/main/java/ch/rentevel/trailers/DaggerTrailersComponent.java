/*
 * Dependency container for trailer playback that fills TrailerDataSource's injected fields. The
 * Builder must receive an ApplicationComponent, which supplies Retrofit and the UserContainer; a
 * TrailersModule is created if none is given. inject sets the user container first, then a Client
 * made by the module from the application's Retrofit and user container.
 */
package ch.rentevel.trailers;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.genres.GenresModule;

import dagger.internal.Preconditions;

public final class DaggerTrailersComponent implements TrailersComponent {
  private ApplicationComponent applicationComponent;

  private TrailersModule trailersModule;

  private DaggerTrailersComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Calls the module's client provider on every use; no field here keeps the result, so each
   * injection gets what the module returns for that call.
   */
  private Client getClient() {
    return TrailersModule_ProvideClientFactory.proxyProvideClient(
        trailersModule,
        Preconditions.checkNotNull(
            applicationComponent.getRetrofit(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    this.applicationComponent = builder.applicationComponent;
    this.trailersModule = builder.trailersModule;
  }

  @Override
  public void inject(TrailerDataSource trailerDataSource) {
    injectTrailerDataSource(trailerDataSource);
  }

  private TrailerDataSource injectTrailerDataSource(TrailerDataSource instance) {
    // Sets the user container first, then the client; each dependency is null-checked before
    // assignment.
    TrailerDataSource_MembersInjector.injectUserContainer(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.getUserContainer(),
            "Cannot return null from a non-@Nullable component method"));
    TrailerDataSource_MembersInjector.injectClient(instance, getClient());
    return instance;
  }

  public static final class Builder {
    private TrailersModule trailersModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Only the application component is mandatory; leaving it unset throws IllegalStateException
     * naming the missing type.
     */
    public TrailersComponent build() {
      if (trailersModule == null) {
        this.trailersModule = new TrailersModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTrailersComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder genresModule(GenresModule genresModule) {
      // Still rejects null, even though the module is otherwise ignored.
      Preconditions.checkNotNull(genresModule);
      return this;
    }

    public Builder trailersModule(TrailersModule trailersModule) {
      this.trailersModule = Preconditions.checkNotNull(trailersModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
