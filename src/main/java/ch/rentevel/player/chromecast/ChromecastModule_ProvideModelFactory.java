/*
 * Dagger factory for the model binding. Both get and provideInstance end in proxyProvideModel,
 * which calls the module's provideModel and throws on a null result, since the binding is not
 * marked nullable.
 */
package ch.rentevel.player.chromecast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChromecastModule_ProvideModelFactory implements Factory<ChromecastMVP.Model> {
  private final ChromecastModule module;

  public ChromecastModule_ProvideModelFactory(ChromecastModule module) {
    this.module = module;
  }

  @Override
  public ChromecastMVP.Model get() {
    return provideInstance(module);
  }

  public static ChromecastMVP.Model provideInstance(ChromecastModule module) {
    return proxyProvideModel(module);
  }

  public static ChromecastModule_ProvideModelFactory create(ChromecastModule module) {
    return new ChromecastModule_ProvideModelFactory(module);
  }

  public static ChromecastMVP.Model proxyProvideModel(ChromecastModule instance) {
    return Preconditions.checkNotNull(instance.provideModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
