/*
 * Supplies the splash presenter by resolving a SplashMvp.Model and a Context and passing them to
 * SplashModule.providesPresenter, which constructs a SplashPresenter. get forwards to
 * provideInstance, which resolves both providers in that order and calls proxyProvidesPresenter,
 * so each get yields a new presenter.
 */
package ch.rentevel.splash;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashModule_ProvidesPresenterFactory implements Factory<SplashMvp.Presenter> {
  private final SplashModule module;

  private final Provider<SplashMvp.Model> modelProvider;

  private final Provider<Context> contextProvider;

  public SplashModule_ProvidesPresenterFactory(SplashModule module,
      Provider<SplashMvp.Model> modelProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SplashMvp.Presenter get() {
    return provideInstance(module, modelProvider, contextProvider);
  }

  public static SplashMvp.Presenter provideInstance(SplashModule module,
      Provider<SplashMvp.Model> modelProvider, Provider<Context> contextProvider) {
    return proxyProvidesPresenter(module, modelProvider.get(), contextProvider.get());
  }

  public static SplashModule_ProvidesPresenterFactory create(SplashModule module,
      Provider<SplashMvp.Model> modelProvider, Provider<Context> contextProvider) {
    return new SplashModule_ProvidesPresenterFactory(module, modelProvider, contextProvider);
  }

  /**
   * The model parameter is typed Object and cast back to SplashMvp.Model, so anything else throws
   * ClassCastException; a null presenter from the module throws NullPointerException.
   */
  public static SplashMvp.Presenter proxyProvidesPresenter(SplashModule instance,
      Object model, Context context) {
    return Preconditions.checkNotNull(instance.providesPresenter((SplashMvp.Model) model, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
