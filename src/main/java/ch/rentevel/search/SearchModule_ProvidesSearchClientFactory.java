/*
 * Dagger factory for SearchClient. Each get call pulls a Retrofit from its provider and passes it
 * to SearchModule.providesSearchClient. Because that method carries no scope annotation, every get
 * builds a new client.
 */
package ch.rentevel.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SearchModule_ProvidesSearchClientFactory implements Factory<SearchClient> {
  private final SearchModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SearchModule_ProvidesSearchClientFactory(
      SearchModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchClient get() {
    return provideInstance(module, retrofitProvider);
  }

  public static SearchClient provideInstance(
      SearchModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvidesSearchClient(module, retrofitProvider.get());
  }

  public static SearchModule_ProvidesSearchClientFactory create(
      SearchModule module, Provider<Retrofit> retrofitProvider) {
    return new SearchModule_ProvidesSearchClientFactory(module, retrofitProvider);
  }

  public static SearchClient proxyProvidesSearchClient(
      SearchModule instance, Retrofit retrofit) {
    // If the module method ever returns null, this throws a NullPointerException with the message
    // shown.
    return Preconditions.checkNotNull(
        instance.providesSearchClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
