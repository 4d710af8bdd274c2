/*
 * Supplies the model's five dependencies after it has been constructed. It keeps one Provider per
 * dependency. injectMembers asks each provider for a value once per call and passes it to the
 * matching static method, which writes it straight into the model's protected field. That direct
 * write is possible only because this class sits in the same package as the model. Each static
 * inject method can also be called on its own to set a single dependency.
 */
package ch.rentevel.pvr.ready;

import android.content.Context;

import ch.rentevel.genres.GenresFacade;
import ch.rentevel.login.UserContainer;
import ch.rentevel.pvr.BroadcastRecordingManager;
import ch.rentevel.pvr.StatsClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PvrReadyModel_MembersInjector implements MembersInjector<PvrReadyModel> {
  private final Provider<BroadcastRecordingManager> recordingManagerProvider;

  private final Provider<StatsClient> statsClientProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<GenresFacade> genresFacadeProvider;

  /**
   * The providers are stored without being called, so no dependency is resolved until
   * injectMembers runs.
   */
  public PvrReadyModel_MembersInjector(
      Provider<BroadcastRecordingManager> recordingManagerProvider,
      Provider<StatsClient> statsClientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider,
      Provider<GenresFacade> genresFacadeProvider) {
    this.recordingManagerProvider = recordingManagerProvider;
    this.statsClientProvider = statsClientProvider;
    this.userContainerProvider = userContainerProvider;
    this.contextProvider = contextProvider;
    this.genresFacadeProvider = genresFacadeProvider;
  }

  /**
   * This factory only forwards its arguments to the constructor, in the same order.
   */
  public static MembersInjector<PvrReadyModel> create(
      Provider<BroadcastRecordingManager> recordingManagerProvider,
      Provider<StatsClient> statsClientProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<Context> contextProvider,
      Provider<GenresFacade> genresFacadeProvider) {
    return new PvrReadyModel_MembersInjector(
        recordingManagerProvider,
        statsClientProvider,
        userContainerProvider,
        contextProvider,
        genresFacadeProvider);
  }

  @Override
  public void injectMembers(PvrReadyModel instance) {
    // Each call takes new values from the providers. Whether two injected models end up with
    // distinct or shared instances depends on how each provider is scoped.
    injectRecordingManager(instance, recordingManagerProvider.get());
    injectStatsClient(instance, statsClientProvider.get());
    injectUserContainer(instance, userContainerProvider.get());
    injectContext(instance, contextProvider.get());
    injectGenresFacade(instance, genresFacadeProvider.get());
  }

  public static void injectRecordingManager(
      PvrReadyModel instance, BroadcastRecordingManager recordingManager) {
    // This is a plain field assignment with no null check, so a null passed here stays null in the
    // model.
    instance.recordingManager = recordingManager;
  }

  public static void injectStatsClient(PvrReadyModel instance, StatsClient statsClient) {
    instance.statsClient = statsClient;
  }

  public static void injectUserContainer(PvrReadyModel instance, UserContainer userContainer) {
    instance.userContainer = userContainer;
  }

  public static void injectContext(PvrReadyModel instance, Context context) {
    instance.context = context;
  }

  public static void injectGenresFacade(PvrReadyModel instance, GenresFacade genresFacade) {
    instance.genresFacade = genresFacade;
  }
}
