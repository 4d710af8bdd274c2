/*
 * Dagger factory for the Presenter binding, which depends on a Model. get, provideInstance and
 * proxyProvidesExoPlayerPresenter form a chain that ends in the module method, and a null result
 * is rejected there. The Model is resolved from the injected Provider at each get, not when the
 * factory is created.
 */
package ch.rentevel.player.exoplayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoplayerModule_ProvidesExoPlayerPresenterFactory implements Factory<ExoplayerMVP.Presenter> {
  private final ExoplayerModule module;

  /**
   * Queried on every get, so each presenter receives whatever instance the provider returns at
   * that moment.
   */
  private final Provider<ExoplayerMVP.Model> modelProvider;

  public ExoplayerModule_ProvidesExoPlayerPresenterFactory(
      ExoplayerModule module, Provider<ExoplayerMVP.Model> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ExoplayerMVP.Presenter get() {
    return provideInstance(module, modelProvider);
  }

  public static ExoplayerMVP.Presenter provideInstance(
      ExoplayerModule module, Provider<ExoplayerMVP.Model> modelProvider) {
    // Resolves the model first, then hands it to the module method.
    return proxyProvidesExoPlayerPresenter(module, modelProvider.get());
  }

  public static ExoplayerModule_ProvidesExoPlayerPresenterFactory create(
      ExoplayerModule module, Provider<ExoplayerMVP.Model> modelProvider) {
    return new ExoplayerModule_ProvidesExoPlayerPresenterFactory(module, modelProvider);
  }

  public static ExoplayerMVP.Presenter proxyProvidesExoPlayerPresenter(
      ExoplayerModule instance, ExoplayerMVP.Model model) {
    return Preconditions.checkNotNull(
        instance.providesExoPlayerPresenter(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
