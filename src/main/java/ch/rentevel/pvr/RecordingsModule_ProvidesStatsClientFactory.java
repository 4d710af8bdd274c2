/*
 * Factory for the StatsClient binding, which needs only Retrofit. get() resolves the Retrofit
 * provider through provideInstance, and proxyProvidesStatsClient then calls providesStatsClient on
 * the module.
 */
package ch.rentevel.pvr;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a new StatsClient on each get(), because the module method is unscoped. The dependencies are
 * read from their providers again on every call.
 */
public final class RecordingsModule_ProvidesStatsClientFactory implements Factory<StatsClient> {
  private final RecordingsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RecordingsModule_ProvidesStatsClientFactory(
      RecordingsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StatsClient get() {
    return provideInstance(module, retrofitProvider);
  }

  public static StatsClient provideInstance(
      RecordingsModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is fetched from its provider on each call. Whether it is the same instance each
    // time depends on how that provider is bound.
    return proxyProvidesStatsClient(module, retrofitProvider.get());
  }

  public static RecordingsModule_ProvidesStatsClientFactory create(
      RecordingsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RecordingsModule_ProvidesStatsClientFactory(module, retrofitProvider);
  }

  public static StatsClient proxyProvidesStatsClient(
      RecordingsModule instance, Retrofit retrofit) {
    // A null from the module fails here with a NullPointerException rather than reaching the
    // caller of get().
    return Preconditions.checkNotNull(
        instance.providesStatsClient(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
