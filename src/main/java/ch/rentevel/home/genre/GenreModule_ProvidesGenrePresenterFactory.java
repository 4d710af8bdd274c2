/*
 * Creates genre presenters from a GenreModule and three providers. get() and provideInstance()
 * pull a Retrofit, user container and context from the providers and pass them to
 * proxyProvidesGenrePresenter, which calls the module and rejects a null result; DaggerComponent
 * calls that static method directly with values it already holds.
 */
package ch.rentevel.home.genre;

import android.content.Context;

import ch.rentevel.login.UserContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GenreModule_ProvidesGenrePresenterFactory implements Factory<Mvp.Presenter> {
  private final GenreModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<Context> contextProvider;

  public GenreModule_ProvidesGenrePresenterFactory(
      GenreModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.userContainerProvider = userContainerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Mvp.Presenter get() {
    // Every get() yields a new presenter; nothing is cached.
    return provideInstance(module, retrofitProvider, userContainerProvider, contextProvider);
  }

  public static Mvp.Presenter provideInstance(
      GenreModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider) {
    // Each provider is asked once per presenter, in the order Retrofit, user container, context.
    return proxyProvidesGenrePresenter(module, retrofitProvider.get(), userContainerProvider.get(), contextProvider.get());
  }

  public static GenreModule_ProvidesGenrePresenterFactory create(
      GenreModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider) {
    // Only stores the arguments; no provider is called until get().
    return new GenreModule_ProvidesGenrePresenterFactory(module, retrofitProvider, userContainerProvider, contextProvider);
  }

  public static Mvp.Presenter proxyProvidesGenrePresenter(
      GenreModule instance,
      Retrofit retrofit,
      UserContainer container,
      Context context) {
    // A null from providesGenrePresenter raises NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(instance.providesGenrePresenter(retrofit, container, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
