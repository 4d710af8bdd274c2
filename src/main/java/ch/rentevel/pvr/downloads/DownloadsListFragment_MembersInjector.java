/*
 * Fills DownloadsListFragment's presenter and downloadPreferences fields from two Dagger
 * providers. injectMembers asks each provider for a value at call time, presenter first, and
 * assigns it directly to the field, so those fields cannot be private. The static inject methods
 * let a single field be set on its own.
 */
package ch.rentevel.pvr.downloads;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadsListFragment_MembersInjector
        implements MembersInjector<DownloadsListFragment> {
    private final Provider<DownloadsMvp.Presenter> presenterProvider;
    private final Provider<DownloadPreferences> downloadPreferencesProvider;

    public DownloadsListFragment_MembersInjector(
            Provider<DownloadsMvp.Presenter> presenterProvider,
            Provider<DownloadPreferences> downloadPreferencesProvider) {
        this.presenterProvider = presenterProvider;
        this.downloadPreferencesProvider = downloadPreferencesProvider;
    }

    public static MembersInjector<DownloadsListFragment> create(
            Provider<DownloadsMvp.Presenter> presenterProvider,
            Provider<DownloadPreferences> downloadPreferencesProvider) {
        return new DownloadsListFragment_MembersInjector(
                presenterProvider, downloadPreferencesProvider);
    }

    @Override
    public void injectMembers(DownloadsListFragment instance) {
        // Each call takes values from the providers anew, so the bindings' scopes decide whether
        // instances are shared between injections.
        injectPresenter(instance, presenterProvider.get());
        injectDownloadPreferences(instance, downloadPreferencesProvider.get());
    }

    public static void injectPresenter(
            DownloadsListFragment instance, DownloadsMvp.Presenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectDownloadPreferences(
            DownloadsListFragment instance, DownloadPreferences downloadPreferences) {
        instance.downloadPreferences = downloadPreferences;
    }
}
