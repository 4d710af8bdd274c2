/*
 * Supplies the details screen's presenter: stored providers for the repository, user container,
 * language manager and context are resolved on each get(). The resolved values are passed to the
 * module's providesPresenter, and a null result is rejected. Nothing is cached, so each request
 * produces whatever the module returns for that call.
 */
package ch.rentevel.broadcasts.details;

import android.content.Context;

import ch.rentevel.broadcasts.BroadcastRepository;
import ch.rentevel.common.LanguageManager;
import ch.rentevel.login.UserContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailsModule_ProvidesPresenterFactory implements Factory<Mvp.Presenter<Mvp.View, Mvp.Model>> {
  /**
   * Receiver of providesPresenter; it is invoked again on every get().
   */
  private final DetailsModule module;

  private final Provider<BroadcastRepository> broadcastRepositoryProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores its arguments without calling them or checking them for null.
   */
  public DetailsModule_ProvidesPresenterFactory(DetailsModule module,
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.broadcastRepositoryProvider = broadcastRepositoryProvider;
    this.userContainerProvider = userContainerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Mvp.Presenter<Mvp.View, Mvp.Model> get() {
    return provideInstance(module, broadcastRepositoryProvider, userContainerProvider, languageManagerProvider, contextProvider);
  }

  public static Mvp.Presenter<Mvp.View, Mvp.Model> provideInstance(DetailsModule module,
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Context> contextProvider) {
    // Providers are queried left to right; an exception from any of them aborts the build before
    // the module is called.
    return proxyProvidesPresenter(module, broadcastRepositoryProvider.get(), userContainerProvider.get(), languageManagerProvider.get(), contextProvider.get());
  }

  public static DetailsModule_ProvidesPresenterFactory create(DetailsModule module,
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Context> contextProvider) {
    // Gives the same result as the public constructor.
    return new DetailsModule_ProvidesPresenterFactory(module, broadcastRepositoryProvider, userContainerProvider, languageManagerProvider, contextProvider);
  }

  public static Mvp.Presenter<Mvp.View, Mvp.Model> proxyProvidesPresenter(DetailsModule instance,
      BroadcastRepository broadcastRepository, UserContainer userContainer,
      LanguageManager languageManager, Context context) {
    // A null from providesPresenter becomes a NullPointerException carrying this message, so a
    // presenter is never silently missing.
    return Preconditions.checkNotNull(instance.providesPresenter(broadcastRepository, userContainer, languageManager, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
