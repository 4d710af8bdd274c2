/*
 * Dagger factory for the presenter binding. Each get pulls a model from the model provider and
 * passes it to the module's providePresenter, so it yields a fresh presenter around whatever model
 * the provider returns.
 */
package ch.rentevel.player.chromecast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChromecastModule_ProvidePresenterFactory implements Factory<ChromecastMVP.Presenter> {
  private final ChromecastModule module;

  private final Provider<ChromecastMVP.Model> modelProvider;

  public ChromecastModule_ProvidePresenterFactory(
      ChromecastModule module, Provider<ChromecastMVP.Model> modelProvider) {  
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ChromecastMVP.Presenter get() {
    return provideInstance(module, modelProvider);
  }

  public static ChromecastMVP.Presenter provideInstance(
      ChromecastModule module, Provider<ChromecastMVP.Model> modelProvider) {
    // The model is fetched before the module is called. proxyProvidePresenter can also be called
    // directly with a model in hand, as DaggerChromecastComponent does.
    return proxyProvidePresenter(module, modelProvider.get());
  }

  public static ChromecastModule_ProvidePresenterFactory create(
      ChromecastModule module, Provider<ChromecastMVP.Model> modelProvider) {  
    return new ChromecastModule_ProvidePresenterFactory(module, modelProvider);
  }

  public static ChromecastMVP.Presenter proxyProvidePresenter(ChromecastModule instance, ChromecastMVP.Model model) {
    // A null presenter from the module throws here rather than reaching the injected field.
    return Preconditions.checkNotNull(instance.providePresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
