/*
 * Dagger factory for GenresRepository: get asks the client provider for a Client and hands it to
 * GenresModule.providesGenreRepository. A null result is rejected with a NullPointerException
 * carrying the message below. The constructor and create only store the module and provider, so
 * nothing is built before get, and each get builds a new repository.
 */
package ch.rentevel.genres;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GenresModule_ProvidesGenreRepositoryFactory implements Factory<GenresRepository> {
  private final GenresModule module;

  private final Provider<Client> clientProvider;

  public GenresModule_ProvidesGenreRepositoryFactory(GenresModule module,
      Provider<Client> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public GenresRepository get() {
    return provideInstance(module, clientProvider);
  }

  public static GenresRepository provideInstance(GenresModule module,
      Provider<Client> clientProvider) {
    return proxyProvidesGenreRepository(module, clientProvider.get());
  }

  public static GenresModule_ProvidesGenreRepositoryFactory create(GenresModule module,
      Provider<Client> clientProvider) {
    return new GenresModule_ProvidesGenreRepositoryFactory(module, clientProvider);
  }

  /**
   * The client arrives typed as Object and is cast here, so an argument that is not a Client fails
   * with ClassCastException.
   */
  public static GenresRepository proxyProvidesGenreRepository(GenresModule instance,
      Object client) {
    return Preconditions.checkNotNull(instance.providesGenreRepository((Client) client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
