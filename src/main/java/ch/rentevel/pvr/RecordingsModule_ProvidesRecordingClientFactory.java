/*
 * Adapts the RecordingsModule method for RecordingClient to Dagger's Factory. get() forwards to
 * provideInstance, which resolves Retrofit and UserContainer in that order and hands them to
 * proxyProvidesRecordingClient, the one place that calls the module.
 */
package ch.rentevel.pvr;

import ch.rentevel.login.UserContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a new RecordingClient on each get(), because the module method is unscoped. The dependencies are
 * read from their providers again on every call.
 */
public final class RecordingsModule_ProvidesRecordingClientFactory implements Factory<RecordingClient> {
  /**
   * Serves only as the receiver of providesRecordingClient; one module object backs every client
   * this factory builds.
   */
  private final RecordingsModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserContainer> userContainerProvider;

  public RecordingsModule_ProvidesRecordingClientFactory(
      RecordingsModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.userContainerProvider = userContainerProvider;
  }

  @Override
  public RecordingClient get() {
    return provideInstance(module, retrofitProvider, userContainerProvider);
  }

  public static RecordingClient provideInstance(
      RecordingsModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    // Whatever the two providers return is passed on unchecked; only the module's result is
    // checked for null.
    return proxyProvidesRecordingClient(module, retrofitProvider.get(), userContainerProvider.get());
  }

  public static RecordingsModule_ProvidesRecordingClientFactory create(
      RecordingsModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider) {
    return new RecordingsModule_ProvidesRecordingClientFactory(module, retrofitProvider, userContainerProvider);
  }

  public static RecordingClient proxyProvidesRecordingClient(
      RecordingsModule instance, Retrofit retrofit, UserContainer userContainer) {
    // Rejects a null result with a NullPointerException, so get() keeps the non-null contract of a
    // Factory.
    return Preconditions.checkNotNull(
        instance.providesRecordingClient(retrofit, userContainer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
