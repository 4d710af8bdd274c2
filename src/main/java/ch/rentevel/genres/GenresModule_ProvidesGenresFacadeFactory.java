/*
 * Dagger factory for GenresFacade: get pulls a Client and an AppDatabase from their providers and
 * passes both to GenresModule.providesGenresFacade, which takes the DAO from the database. This
 * class keeps no instance of its own, so each get calls both providers and the module method
 * again. A null facade throws NullPointerException.
 */
package ch.rentevel.genres;

import ch.rentevel.application.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GenresModule_ProvidesGenresFacadeFactory implements Factory<GenresFacade> {
  private final GenresModule module;

  private final Provider<Client> clientProvider;

  private final Provider<AppDatabase> databaseProvider;

  public GenresModule_ProvidesGenresFacadeFactory(GenresModule module,
      Provider<Client> clientProvider, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public GenresFacade get() {
    return provideInstance(module, clientProvider, databaseProvider);
  }

  public static GenresFacade provideInstance(GenresModule module,
      Provider<Client> clientProvider, Provider<AppDatabase> databaseProvider) {
    // The client provider is queried before the database provider, in argument order.
    return proxyProvidesGenresFacade(module, clientProvider.get(), databaseProvider.get());
  }

  public static GenresModule_ProvidesGenresFacadeFactory create(GenresModule module,
      Provider<Client> clientProvider, Provider<AppDatabase> databaseProvider) {
    return new GenresModule_ProvidesGenresFacadeFactory(module, clientProvider, databaseProvider);
  }

  /**
   * The client is typed as Object and cast to Client here, so any other type fails with
   * ClassCastException.
   */
  public static GenresFacade proxyProvidesGenresFacade(GenresModule instance, Object client,
      AppDatabase database) {
    return Preconditions.checkNotNull(instance.providesGenresFacade((Client) client, database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
