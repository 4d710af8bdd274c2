/*
 * Builds the genre screen's presenter from an application component. The builder collects a
 * GenreModule and the required application component, build() fills in a default module, and each
 * getPresenter() call asks the module for a fresh presenter.
 */
package ch.rentevel.home.genre;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;

import dagger.internal.Preconditions;

public final class DaggerComponent implements Component {
  private GenreModule genreModule;

  private ApplicationComponent applicationComponent;

  private DaggerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.genreModule = builder.genreModule;
    this.applicationComponent = builder.applicationComponent;
  }

  @Override
  public Mvp.Presenter getPresenter() {
    // Each call builds a new presenter; the Retrofit, user container and context come straight
    // from the application component, and a null from any of them raises NullPointerException.
    return GenreModule_ProvidesGenrePresenterFactory.proxyProvidesGenrePresenter(genreModule, Preconditions.checkNotNull(applicationComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getUserContainer(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    private GenreModule genreModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Component build() {
      // With no module given a default GenreModule is used, so callers only have to set the
      // application component.
      if (genreModule == null) {
        this.genreModule = new GenreModule();
      }
      // The application component has no default; building without it throws
      // IllegalStateException.
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder broadcastsModule(BroadcastsModule broadcastsModule) {
      // Rejects null but stores nothing, since getPresenter never uses this module.
      Preconditions.checkNotNull(broadcastsModule);
      return this;
    }

    public Builder genreModule(GenreModule genreModule) {
      this.genreModule = Preconditions.checkNotNull(genreModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
