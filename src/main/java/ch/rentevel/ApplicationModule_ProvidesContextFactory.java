/*
 * Supplies Dagger with the Context from ApplicationModule.providesContext. get, provideInstance
 * and proxyProvidesContext each hand off to the next, and create only stores the module.
 */
package ch.rentevel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger Factory for the application context of ApplicationModule.
 */
public final class ApplicationModule_ProvidesContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(ApplicationModule module) {
    return proxyProvidesContext(module);
  }

  public static ApplicationModule_ProvidesContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesContextFactory(module);
  }

  public static Context proxyProvidesContext(ApplicationModule instance) {
    // Nothing is cached: each get() asks the module again. A null result becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
