/*
 * Dagger Factory that yields a ReadyRecordingsMvp.Presenter. get() resolves each of the four
 * providers at call time and passes the values to the module's providesPresenter through
 * proxyProvidesPresenter. Because that method builds new objects, each get() returns a new
 * presenter with its own model. create wires a module and the providers into a factory, and
 * provideInstance does the same resolving work without needing a factory instance.
 */
package ch.rentevel.pvr.ready;

import android.content.Context;

import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.BroadcastRecordingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReadyRecordingsPresenterModule_ProvidesPresenterFactory implements Factory<ReadyRecordingsMvp.Presenter> {
  private final ReadyRecordingsPresenterModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  private final Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider;

  private final Provider<UserContainer> userContainerProvider;

  /**
   * The fields keep providers rather than values, so nothing is resolved until get() runs.
   */
  public ReadyRecordingsPresenterModule_ProvidesPresenterFactory(
      ReadyRecordingsPresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider,
      Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider,
      Provider<UserContainer> userContainerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.broadcastRecordingManagerProvider = broadcastRecordingManagerProvider;
    this.userContainerProvider = userContainerProvider;
  }

  @Override
  public ReadyRecordingsMvp.Presenter get() {
    return provideInstance(module, retrofitProvider, contextProvider, broadcastRecordingManagerProvider, userContainerProvider);
  }

  public static ReadyRecordingsMvp.Presenter provideInstance(ReadyRecordingsPresenterModule module, Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider, Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider, Provider<UserContainer> userContainerProvider) {
    // The providers are read on every call and not cached, so whether instances are shared depends
    // on how those dependencies are scoped.
    return proxyProvidesPresenter(module, retrofitProvider.get(), contextProvider.get(), broadcastRecordingManagerProvider.get(), userContainerProvider.get());
  }

  public static ReadyRecordingsPresenterModule_ProvidesPresenterFactory create(
      ReadyRecordingsPresenterModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider,
      Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider,
      Provider<UserContainer> userContainerProvider) {
    return new ReadyRecordingsPresenterModule_ProvidesPresenterFactory(module, retrofitProvider, contextProvider, broadcastRecordingManagerProvider, userContainerProvider);
  }

  public static ReadyRecordingsMvp.Presenter proxyProvidesPresenter(ReadyRecordingsPresenterModule instance, Retrofit retrofit, Context context, BroadcastRecordingManager downloadsManager, UserContainer userContainer) {
    // checkNotNull throws with the given message if the module returns null, so callers never
    // receive a null presenter.
    return Preconditions.checkNotNull(instance.providesPresenter(retrofit, context, downloadsManager, userContainer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
