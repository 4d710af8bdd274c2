/*
 * Adapts DetailsModule.providesIndexingManager into a Dagger Factory: get takes the Context from
 * its Provider and passes it through the static proxy, which forwards to the module and
 * null-checks what comes back.
 */
package ch.rentevel.broadcasts.details;

import android.content.Context;

import ch.rentevel.app_indexing.AppIndexingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailsModule_ProvidesIndexingManagerFactory implements Factory<AppIndexingManager> {
  private final DetailsModule module;

  private final Provider<Context> contextProvider;

  public DetailsModule_ProvidesIndexingManagerFactory(DetailsModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppIndexingManager get() {  
    return provideInstance(module, contextProvider);
  }

  public static AppIndexingManager provideInstance(DetailsModule module, Provider<Context> contextProvider) {  
    return proxyProvidesIndexingManager(module, contextProvider.get());
  }

  public static DetailsModule_ProvidesIndexingManagerFactory create(DetailsModule module, Provider<Context> contextProvider) {  
    return new DetailsModule_ProvidesIndexingManagerFactory(module, contextProvider);
  }

  /**
   * DaggerDetailsComponent reaches the module through this method with the application Context, so
   * the fragment and card models each get a new AppIndexingManager.
   */
  public static AppIndexingManager proxyProvidesIndexingManager(DetailsModule instance, Context context) {  
    return Preconditions.checkNotNull(instance.providesIndexingManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
