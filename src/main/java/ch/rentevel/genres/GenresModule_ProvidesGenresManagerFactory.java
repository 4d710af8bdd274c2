/*
 * Dagger Factory that yields a GenresManager from GenresModule.providesGenresManager, fed by a
 * Retrofit provider and a GenresDaoI provider. get delegates to provideInstance, which on every
 * call resolves Retrofit first and then the DAO before passing both to proxyProvidesGenresManager.
 * A null from the module becomes a NullPointerException carrying the message given to
 * Preconditions.checkNotNull.
 */
package ch.rentevel.genres;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GenresModule_ProvidesGenresManagerFactory implements Factory<GenresManager> {
  private final GenresModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<GenresDaoI> genresDAOProvider;

  public GenresModule_ProvidesGenresManagerFactory(GenresModule module, Provider<Retrofit> retrofitProvider, Provider<GenresDaoI> genresDAOProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.genresDAOProvider = genresDAOProvider;
  }

  @Override
  public GenresManager get() {
    return provideInstance(module, retrofitProvider, genresDAOProvider);
  }

  public static GenresManager provideInstance(GenresModule module, Provider<Retrofit> retrofitProvider,
      Provider<GenresDaoI> genresDAOProvider) {
    return proxyProvidesGenresManager(module, retrofitProvider.get(), genresDAOProvider.get());
  }

  public static GenresModule_ProvidesGenresManagerFactory create(GenresModule module,
      Provider<Retrofit> retrofitProvider, Provider<GenresDaoI> genresDAOProvider) {
    return new GenresModule_ProvidesGenresManagerFactory(module, retrofitProvider, genresDAOProvider);
  }

  /**
   * Static form of the module call, usable without a factory instance.
   */
  public static GenresManager proxyProvidesGenresManager(GenresModule instance, Retrofit retrofit,
      GenresDaoI genresDAO) {
    return Preconditions.checkNotNull(instance.providesGenresManager(retrofit, genresDAO), "Cannot return null from a non-@Nullable @Provides method");
  }
}
