/*
 * Supplies a DownloadManager to the dependency graph by asking ApplicationModule for one, using a
 * Context taken from its provider. get() resolves the Context again on each call and delegates to
 * the module. A null result becomes a NullPointerException with an explanatory message instead of
 * being returned.
 */
package ch.rentevel.application;

import android.app.DownloadManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDownloadManagerFactory implements Factory<DownloadManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideDownloadManagerFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override 
  public DownloadManager get() {
    return provideInstance(module, contextProvider);
  }

  public static DownloadManager provideInstance(ApplicationModule module, Provider<Context> contextProvider) {
    return proxyProvideDownloadManager(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideDownloadManagerFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideDownloadManagerFactory(module, contextProvider);
  }

  /**
   * Lets callers that already hold a Context invoke the module directly; the null check still
   * applies.
   */
  public static DownloadManager proxyProvideDownloadManager(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideDownloadManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
