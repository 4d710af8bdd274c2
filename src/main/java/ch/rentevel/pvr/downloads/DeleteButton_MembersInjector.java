/*
 * Fills DeleteButton's two injected fields from providers. injectMembers takes a fresh value from
 * each provider on every call and assigns it through the static setters. Those setters can also be
 * called on their own to set a single field.
 */
package ch.rentevel.pvr.downloads;

import ch.rentevel.login.UserContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteButton_MembersInjector implements MembersInjector<DeleteButton> {

    private final Provider<DownloadsFacade> downloadsFacadeProvider;
    private final Provider<UserContainer> userContainerProvider;

    public DeleteButton_MembersInjector(Provider<DownloadsFacade> downloadsFacadeProvider, Provider<UserContainer> userContainerProvider) {
        this.downloadsFacadeProvider = downloadsFacadeProvider;
        this.userContainerProvider = userContainerProvider;
    }

    /**
     * Static factory that does the same as the constructor, keeping both providers for later
     * injectMembers calls.
     */
    public static MembersInjector<DeleteButton> create(Provider<DownloadsFacade> downloadsFacadeProvider, Provider<UserContainer> userContainerProvider) {
        return new DeleteButton_MembersInjector(downloadsFacadeProvider, userContainerProvider);
    }

    @Override
    public void injectMembers(DeleteButton instance) {
        injectDownloadsFacade(instance, downloadsFacadeProvider.get());
        injectUserContainer(instance, userContainerProvider.get());
    }

    /**
     * Assigns the field directly. This works because the field is protected and this class is in
     * DeleteButton's package.
     */
    public static void injectDownloadsFacade(DeleteButton instance, DownloadsFacade downloadsFacade) {
        instance.downloadsFacade = downloadsFacade;
    }

    public static void injectUserContainer(DeleteButton instance, UserContainer userContainer) {
        instance.userContainer = userContainer;
    }
}
