/*
 * Sets DeleteButton's two injected fields. The component calls the static setters directly with
 * values it builds itself, while injectMembers pulls one value from each provider per call. The
 * setters write protected fields, so this class must share DeleteButton's package.
 */
package ch.rentevel.pvr;

import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteButton_MembersInjector implements MembersInjector<DeleteButton> {
    private final Provider<RecordingClient> recordingClientProvider;

    private final Provider<UserContainer> userContainerProvider;

    /**
     * Keeps the providers and does not resolve them here. Values are fetched on every
     * injectMembers call.
     */
    public DeleteButton_MembersInjector(
            Provider<RecordingClient> recordingClientProvider,
            Provider<UserContainer> userContainerProvider) {
        this.recordingClientProvider = recordingClientProvider;
        this.userContainerProvider = userContainerProvider;
    }

    public static MembersInjector<DeleteButton> create(
            Provider<RecordingClient> recordingClientProvider,
            Provider<UserContainer> userContainerProvider) {
        return new DeleteButton_MembersInjector(recordingClientProvider, userContainerProvider);
    }

    /**
     * Calls each provider once per injection, recording client first and then user container. A
     * provider that creates new objects gives each button its own.
     */
    @Override
    public void injectMembers(DeleteButton instance) {
        injectRecordingClient(instance, recordingClientProvider.get());
        injectUserContainer(instance, userContainerProvider.get());
    }

    /**
     * Overwrites any earlier value. Nothing here rejects null.
     */
    public static void injectRecordingClient(
            DeleteButton instance, RecordingClient recordingClient) {
        instance.recordingClient = recordingClient;
    }

    public static void injectUserContainer(
            DeleteButton instance, UserContainer userContainer) {
        instance.userContainer = userContainer;
    }
}
