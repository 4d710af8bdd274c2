/*
 * Dagger injector that fills the two injected fields of ArchiveButton from their providers.
 * injectMembers fetches one value from each provider on every call and writes it straight into the
 * field, user container first, then recording manager. The static inject methods let the same
 * assignments be made with values obtained elsewhere.
 */
package ch.rentevel.pvr;

import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("CyclicClassDependency")
public final class ArchiveButton_MembersInjector implements MembersInjector<ArchiveButton> {

  private final Provider<UserContainer> userContainerProvider;
  private final Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider;

  public ArchiveButton_MembersInjector(final Provider<UserContainer> userContainerProvider,
      final Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider) {
    this.userContainerProvider = userContainerProvider;
    this.broadcastRecordingManagerProvider = broadcastRecordingManagerProvider;
  }

  public static MembersInjector<ArchiveButton> create(
      final Provider<UserContainer> userContainerProvider,
      final Provider<BroadcastRecordingManager> broadcastRecordingManagerProvider) {
    return new ArchiveButton_MembersInjector(userContainerProvider,
        broadcastRecordingManagerProvider);
  }

  @Override
  public void injectMembers(final ArchiveButton instance) {
    // get() is called per injection, so whether instances are shared depends on the provider's
    // scope.
    injectUserContainer(instance, userContainerProvider.get());
    injectBroadcastRecordingManager(instance, broadcastRecordingManagerProvider.get());
  }

  public static void injectUserContainer(final ArchiveButton instance,
      final UserContainer userContainer) {
    // Direct field write works because the field is protected and this class is in the same
    // package.
    instance.userContainer = userContainer;
  }

  public static void injectBroadcastRecordingManager(final ArchiveButton instance,
      final BroadcastRecordingManager broadcastRecordingManager) {
    instance.broadcastRecordingManager = broadcastRecordingManager;
  }
}
