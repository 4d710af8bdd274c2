/*
 * Dagger Factory that yields a GenresDaoI by resolving the Context provider and calling
 * GenresModule.providesGenresDAO on every get(). create builds the factory, provideInstance
 * resolves the provider, and proxyProvidesGenresDAO makes the module call; a null result throws
 * NullPointerException through Preconditions.checkNotNull.
 */
package ch.rentevel.genres;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GenresModule_ProvidesGenresDAOFactory implements Factory<GenresDaoI> {
  private final GenresModule module;

  private final Provider<Context> contextProvider;

  public GenresModule_ProvidesGenresDAOFactory(GenresModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GenresDaoI get() {
    return provideInstance(module, contextProvider);
  }

  /**
   * Each call asks the provider for a Context again and calls the module again.
   */
  public static GenresDaoI provideInstance(GenresModule module, Provider<Context> contextProvider) {
    return proxyProvidesGenresDAO(module, contextProvider.get());
  }

  public static GenresModule_ProvidesGenresDAOFactory create(GenresModule module, Provider<Context> contextProvider) {
    return new GenresModule_ProvidesGenresDAOFactory(module, contextProvider);
  }

  public static GenresDaoI proxyProvidesGenresDAO(GenresModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providesGenresDAO(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
