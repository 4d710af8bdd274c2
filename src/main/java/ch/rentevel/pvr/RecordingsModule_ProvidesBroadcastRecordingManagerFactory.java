/*
 * Turns the RecordingsModule binding for BroadcastRecordingManager into a Factory. get() hands the
 * stored module and providers to the static provideInstance, which resolves each provider and
 * passes the values to proxyProvidesBroadcastRecordingManager, and that method calls the module.
 * Because these entry points are static, a caller that already holds the values can skip the
 * factory instance or the providers.
 */
package ch.rentevel.pvr;

import android.content.Context;

import ch.rentevel.login.UserContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a new BroadcastRecordingManager on each get(), because the module method is unscoped. The dependencies are
 * read from their providers again on every call.
 */
public final class RecordingsModule_ProvidesBroadcastRecordingManagerFactory implements Factory<BroadcastRecordingManager> {
  /**
   * The one module object whose provides method every get() calls.
   */
  private final RecordingsModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<Context> contextProvider;

  public RecordingsModule_ProvidesBroadcastRecordingManagerFactory(
      RecordingsModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.userContainerProvider = userContainerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BroadcastRecordingManager get() {
    return provideInstance(module, retrofitProvider, userContainerProvider, contextProvider);
  }

  public static BroadcastRecordingManager provideInstance(
      RecordingsModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider) {
    // Java evaluates arguments left to right, so Retrofit, then UserContainer, then Context are
    // resolved, each once per call. An exception from any provider ends the call before the module
    // method runs.
    return proxyProvidesBroadcastRecordingManager(module, retrofitProvider.get(), userContainerProvider.get(), contextProvider.get());
  }

  public static RecordingsModule_ProvidesBroadcastRecordingManagerFactory create(
      RecordingsModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider) {
    return new RecordingsModule_ProvidesBroadcastRecordingManagerFactory(module, retrofitProvider, userContainerProvider, contextProvider);
  }

  public static BroadcastRecordingManager proxyProvidesBroadcastRecordingManager(
      RecordingsModule instance, Retrofit retrofit, UserContainer userContainer, Context context) {
    // A null from the module method becomes a NullPointerException with this message, so callers
    // of get() never receive null.
    return Preconditions.checkNotNull(
        instance.providesBroadcastRecordingManager(retrofit, userContainer, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
