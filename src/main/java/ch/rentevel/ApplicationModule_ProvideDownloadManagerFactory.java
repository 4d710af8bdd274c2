/*
 * Gives the injection graph a DownloadManager by asking the context provider for a Context and
 * passing it to the module's method.
 */
package ch.rentevel;

import android.app.DownloadManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDownloadManagerFactory implements Factory<DownloadManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideDownloadManagerFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadManager get() {
    // Resolves the Context again on each call; a null service from the module makes checkNotNull
    // throw a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideDownloadManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadManager> create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideDownloadManagerFactory(module, contextProvider);
  }

  /** Proxies {@link ApplicationModule#provideDownloadManager(Context)}. */
  public static DownloadManager proxyProvideDownloadManager(
      ApplicationModule instance, Context context) {
    // Unlike get(), this passes a null result through unchecked.
    return instance.provideDownloadManager(context);
  }
}
