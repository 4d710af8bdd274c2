/*
 * Supplies genre presenters by passing a user container and a Context, each taken from its
 * provider, to HomeModule.providesGenrePresenter. create wraps the constructor, and the proxy
 * calls the module with instances it is given.
 */
package ch.rentevel.home;

import android.content.Context;

import ch.rentevel.login.UserContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvidesGenrePresenterFactory implements Factory<ch.rentevel.home.genre.Mvp.Presenter> {
  private final HomeModule module;
  private final Provider<UserContainer> userContainerProvider;
  private final Provider<Context> contextProvider;

  public HomeModule_ProvidesGenrePresenterFactory(HomeModule module, Provider<UserContainer> userContainerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.userContainerProvider = userContainerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ch.rentevel.home.genre.Mvp.Presenter get() {
    // The user container is resolved before the context on each call; a null presenter throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesGenrePresenter(userContainerProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ch.rentevel.home.genre.Mvp.Presenter> create(HomeModule module, Provider<UserContainer> userContainerProvider, Provider<Context> contextProvider) {
    return new HomeModule_ProvidesGenrePresenterFactory(module, userContainerProvider, contextProvider);
  }

  /** Proxies {@link HomeModule#providesGenrePresenter(UserContainer, Context)}. */
  public static ch.rentevel.home.genre.Mvp.Presenter proxyProvidesGenrePresenter(HomeModule instance, UserContainer userContainer, Context context) {
    // Calls the module directly with the given instances, with no provider lookup and no null
    // check.
    return instance.providesGenrePresenter(userContainer, context);
  }
}
