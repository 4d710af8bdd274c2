/*
 * Supplies the ImaSdkFactory from SplashModule.providesFactory, which needs no inputs, so this
 * factory holds only the module.
 */
package ch.rentevel.splash;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashModule_ProvidesFactoryFactory implements Factory<ImaSdkFactory> {
  private final SplashModule module;

  public SplashModule_ProvidesFactoryFactory(SplashModule module) {
    this.module = module;
  }

  @Override
  public ImaSdkFactory get() {
    return provideInstance(module);
  }

  public static ImaSdkFactory provideInstance(SplashModule module) {
    return proxyProvidesFactory(module);
  }

  public static SplashModule_ProvidesFactoryFactory create(SplashModule module) {
    return new SplashModule_ProvidesFactoryFactory(module);
  }

  public static ImaSdkFactory proxyProvidesFactory(SplashModule instance) {
    // Because the module returns the SDK's singleton, every get yields the same object; a null
    // would raise NullPointerException.
    return Preconditions.checkNotNull(instance.providesFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
