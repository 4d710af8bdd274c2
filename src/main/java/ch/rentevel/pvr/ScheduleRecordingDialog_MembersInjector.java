/*
 * Dependency injector for ScheduleRecordingDialog that fills its userContainer field. create wraps
 * a provider in a new injector. injectMembers takes one instance from that provider per call.
 */
package ch.rentevel.pvr;

import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleRecordingDialog_MembersInjector implements MembersInjector<ScheduleRecordingDialog> {
  private final Provider<UserContainer> userContainerProvider;

  public ScheduleRecordingDialog_MembersInjector(Provider<UserContainer> userContainerProvider) {
    this.userContainerProvider = userContainerProvider;
  }

  public static MembersInjector<ScheduleRecordingDialog> create(
      Provider<UserContainer> userContainerProvider) {
    return new ScheduleRecordingDialog_MembersInjector(userContainerProvider);
  }

  @Override
  public void injectMembers(ScheduleRecordingDialog instance) {
    // Asks the provider afresh on each call, so whether dialogs share a container depends on how
    // the provider is bound.
    injectUserContainer(instance, userContainerProvider.get());
  }

  public static void injectUserContainer(ScheduleRecordingDialog instance,
      UserContainer userContainer) {
    instance.userContainer = userContainer;
  }
}
