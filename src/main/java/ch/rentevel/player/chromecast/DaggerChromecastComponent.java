/*
 * Dagger component that injects a ChromeCastPlayer by assembling the presenter itself. It asks the
 * module for a model, passes that model to the module's presenter method and sets the result on
 * the player. Nothing is cached, so every inject call creates a new model and presenter.
 */
package ch.rentevel.player.chromecast;

import dagger.internal.Preconditions;

public final class DaggerChromecastComponent implements ChromecastComponent {
  private ChromecastModule chromecastModule;

  private DaggerChromecastComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ChromecastComponent create() {
    return new Builder().build();
  }

  private ChromecastMVP.Presenter getPresenter() {
    return ChromecastModule_ProvidePresenterFactory.proxyProvidePresenter(chromecastModule,
        ChromecastModule_ProvideModelFactory.proxyProvideModel(chromecastModule));
  }

  private void initialize(final Builder builder) {
    this.chromecastModule = builder.chromecastModule;
  }

  @Override
  public void inject(ChromeCastPlayer cc) {
    injectChromeCastPlayer(cc);
  }

  private ChromeCastPlayer injectChromeCastPlayer(ChromeCastPlayer instance) {
    ChromeCastPlayer_MembersInjector.injectPresenter(instance, getPresenter());
    return instance;
  }

  public static final class Builder {
    private ChromecastModule chromecastModule;

    private Builder() {
    }

    public ChromecastComponent build() {
      // A module is optional: without one the builder makes a default ChromecastModule, so
      // create() and builder().build() behave the same.
      if (chromecastModule == null) {
        this.chromecastModule = new ChromecastModule();
      }
      return new DaggerChromecastComponent(this);
    }

    public Builder chromecastModule(ChromecastModule chromecastModule) {
      // Passing null fails here at once rather than later at build.
      this.chromecastModule = Preconditions.checkNotNull(chromecastModule);
      return this;
    }
  }
}
