/*
 * Supplies the presenter for injection by taking the recording manager and user container from
 * their providers and passing them to the module's providesPresenter. get() keeps no instance, so
 * each call builds a new presenter with its own model. The static create, provideInstance and
 * proxyProvidesPresenter let callers take the same path without holding a factory instance.
 */
package ch.rentevel.pvr.scheduled;

import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.BroadcastRecordingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScheduledRecordingsPresenterModule_ProvidesPresenterFactory implements Factory<ScheduledRecordingsMvp.Presenter> {
  private final ScheduledRecordingsPresenterModule module;

  private final Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider;

  private final Provider<UserContainer> containerProvider;

  public ScheduledRecordingsPresenterModule_ProvidesPresenterFactory(
      ScheduledRecordingsPresenterModule module,
      Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider,
      Provider<UserContainer> containerProvider) {
    this.module = module;
    this.broadcastRecordingManagerProvider = broadcastRecordingManagerProvider;
    this.containerProvider = containerProvider;
  }

  @Override
  public ScheduledRecordingsMvp.Presenter get() {
    return provideInstance(module, broadcastRecordingManagerProvider, containerProvider);
  }

  public static ScheduledRecordingsMvp.Presenter provideInstance(
      ScheduledRecordingsPresenterModule module,
      Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider,
      Provider<UserContainer> containerProvider) {
    // Both providers are resolved on every call, right before the module method runs.
    return proxyProvidesPresenter(module, broadcastRecordingManagerProvider.get(), containerProvider.get());
  }

  public static ScheduledRecordingsPresenterModule_ProvidesPresenterFactory create(
      ScheduledRecordingsPresenterModule module,
      Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider,
      Provider<UserContainer> containerProvider) {
    return new ScheduledRecordingsPresenterModule_ProvidesPresenterFactory(module, broadcastRecordingManagerProvider, containerProvider);
  }

  public static ScheduledRecordingsMvp.Presenter proxyProvidesPresenter(
      ScheduledRecordingsPresenterModule instance, BroadcastRecordingManager recordingManager,
      UserContainer container) {
    // A null from the module fails here with a NullPointerException carrying this message instead
    // of reaching the injected field.
    return Preconditions.checkNotNull(instance.providesPresenter(recordingManager, container), "Cannot return null from a non-@Nullable @Provides method");
  }
}
