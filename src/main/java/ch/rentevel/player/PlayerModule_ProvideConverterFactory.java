/*
 * Adapts PlayerModule.provideConverter to Dagger's Factory interface. It holds the module and
 * three dependency providers, and each get() pulls a recording manager, user container and
 * stations DAO from them and passes them to the module. Whether those dependencies are shared
 * depends on the providers passed in. The factory caches nothing itself, so every get() calls the
 * module method again.
 */
package ch.rentevel.player;

import ch.rentevel.login.UserContainer;
import ch.rentevel.player.chromecast.CustomDataRecoveryConverter;
import ch.rentevel.pvr.BroadcastRecordingManager;
import ch.rentevel.stations.StationsDaoI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerModule_ProvideConverterFactory implements Factory<CustomDataRecoveryConverter> {
  private final PlayerModule module;

  private final Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider;

  private final Provider<UserContainer> userContainerProvider;

  private final Provider<StationsDaoI> stationDaoProvider;

  public PlayerModule_ProvideConverterFactory(
      PlayerModule module,
      Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<StationsDaoI> stationDaoProvider) {
    this.module = module;
    this.broadcastRecordingManagerProvider = broadcastRecordingManagerProvider;
    this.userContainerProvider = userContainerProvider;
    this.stationDaoProvider = stationDaoProvider;
  }

  @Override
  public CustomDataRecoveryConverter get() {
    // If the module returns null, a NullPointerException with the message below is thrown instead
    // of the null reaching the injected code.
    return Preconditions.checkNotNull(
        module.provideConverter(
            broadcastRecordingManagerProvider.get(),
            userContainerProvider.get(),
            stationDaoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by the component; it does the same as the constructor.
   */
  public static Factory<CustomDataRecoveryConverter> create(
      PlayerModule module,
      Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider,
      Provider<UserContainer> userContainerProvider,
      Provider<StationsDaoI> stationDaoProvider) {
    return new PlayerModule_ProvideConverterFactory(
        module, broadcastRecordingManagerProvider, userContainerProvider, stationDaoProvider);
  }
}
