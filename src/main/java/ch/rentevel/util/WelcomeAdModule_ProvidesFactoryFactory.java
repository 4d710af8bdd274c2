/*
 * Exposes WelcomeAdModule's ImaSdkFactory provider as a Factory. It needs no input beyond the
 * module, each get calls providesFactory again, and a null result raises a NullPointerException
 * with the given message.
 */
package ch.rentevel.util;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WelcomeAdModule_ProvidesFactoryFactory implements Factory<ImaSdkFactory> {
  private final WelcomeAdModule module;

  public WelcomeAdModule_ProvidesFactoryFactory(WelcomeAdModule module) {  
    this.module = module;
  }

  @Override
  public ImaSdkFactory get() {  
    return provideInstance(module);
  }

  public static ImaSdkFactory provideInstance(WelcomeAdModule module) {  
    return proxyProvidesFactory(module);
  }

  public static WelcomeAdModule_ProvidesFactoryFactory create(WelcomeAdModule module) {  
    return new WelcomeAdModule_ProvidesFactoryFactory(module);
  }

  /**
   * The component calls this directly when injecting WelcomeAdUtil.
   */
  public static ImaSdkFactory proxyProvidesFactory(WelcomeAdModule instance) {  
    return Preconditions.checkNotNull(instance.providesFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
