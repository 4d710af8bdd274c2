/*
 * Dagger factory for Client: each get pulls a Retrofit from its provider and calls
 * GenresModule.providesGenresClient, so every call yields a new Client. A null result from the
 * module throws NullPointerException with the message below.
 */
package ch.rentevel.genres;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GenresModule_ProvidesGenresClientFactory implements Factory<Client> {
  private final GenresModule module;

  private final Provider<Retrofit> retrofitProvider;

  public GenresModule_ProvidesGenresClientFactory(GenresModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Client get() {
    return provideInstance(module, retrofitProvider);
  }

  public static Client provideInstance(GenresModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvidesGenresClient(module, retrofitProvider.get());
  }

  /**
   * create only stores the arguments; the Retrofit provider is not queried until get runs.
   */
  public static GenresModule_ProvidesGenresClientFactory create(GenresModule module,
      Provider<Retrofit> retrofitProvider) {
    return new GenresModule_ProvidesGenresClientFactory(module, retrofitProvider);
  }

  public static Client proxyProvidesGenresClient(GenresModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesGenresClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
