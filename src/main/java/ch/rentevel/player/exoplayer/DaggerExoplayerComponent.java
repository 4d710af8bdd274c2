/*
 * Dagger component that fills ExoPlayerView's presenter: inject() builds a model and a presenter
 * from ExoplayerModule and writes the presenter into the view through
 * ExoPlayerView_MembersInjector.
 */
package ch.rentevel.player.exoplayer;

import dagger.internal.Preconditions;

public final class DaggerExoplayerComponent implements ExoplayerComponent {
  private ExoplayerModule exoplayerModule;

  private DaggerExoplayerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ExoplayerComponent create() {
    return new Builder().build();
  }

  /**
   * Nothing is cached, so every inject call gets its own presenter wrapping its own new model.
   */
  private ExoplayerMVP.Presenter getPresenter() {
    return ExoplayerModule_ProvidesExoPlayerPresenterFactory.proxyProvidesExoPlayerPresenter(
        exoplayerModule,
        ExoplayerModule_ProvidesExoPlayerModelFactory.proxyProvidesExoPlayerModel(exoplayerModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.exoplayerModule = builder.exoplayerModule;
  }

  @Override
  public void inject(ExoPlayerView exoPlayerView) {
    injectExoPlayerView(exoPlayerView);
  }

  private ExoPlayerView injectExoPlayerView(ExoPlayerView instance) {
    ExoPlayerView_MembersInjector.injectPresenter(instance, getPresenter());
    return instance;
  }

  public static final class Builder {
    private ExoplayerModule exoplayerModule;

    private Builder() {}

    public ExoplayerComponent build() {
      // Without an explicit module a default ExoplayerModule is used, which makes create() the
      // same as builder().build().
      if (exoplayerModule == null) {
        this.exoplayerModule = new ExoplayerModule();
      }
      return new DaggerExoplayerComponent(this);
    }

    public Builder exoplayerModule(ExoplayerModule exoplayerModule) {
      // A null module is rejected here with a NullPointerException rather than being replaced by
      // the default.
      this.exoplayerModule = Preconditions.checkNotNull(exoplayerModule);
      return this;
    }
  }
}
