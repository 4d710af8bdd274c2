/*
 * Declares the downloads dependency graph, built on top of ApplicationComponent with
 * DownloadsModule and BroadcastsModule. It exposes the context, the user container and the
 * downloads client, and it injects DownloadService and DownloadsActivity.
 */
package ch.rentevel.pvr.downloads;

import android.content.Context;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.common.dagger.AppScope;
import ch.rentevel.login.UserContainer;

import dagger.Component;

@AppScope
@Component(dependencies = {ApplicationComponent.class}, modules = {DownloadsModule.class, BroadcastsModule.class})
public interface DownloadsComponent {

    Context getContext();

    UserContainer getContainer();

    void inject(DownloadService downloadService);

    void inject(DownloadsActivity downloadsActivity);

    DownloadsClient getClient();
}
