/*
 * Wires the download feature for Dagger. The platform DownloadManager comes from the context's
 * download service and feeds both the internal DAO and the facade. The file name generator is
 * built from the preferences with a fixed extension, and the API client from Retrofit and the user
 * container. Only the preferences and the facade carry the singleton scope, so the other providers
 * build a new object on each request.
 */
package ch.rentevel.pvr.downloads;

import android.app.DownloadManager;
import android.content.Context;

import ch.rentevel.application.AppDatabase;
import ch.rentevel.login.UserContainer;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@dagger.Module
public class DownloadsModule {

	@Provides
	DownloadsClient providesDownloadsApiClient(Retrofit retrofit, UserContainer userContainer){
		return new DownloadsClient(retrofit, userContainer);
	}
	
	@Provides
	@Singleton
    DownloadPreferences providesDownloadPreferences(Context context) {
		return new DownloadPreferences(context);
	} 
	
	@Provides
	NotificationsController providesDownloadsNotificationsController(Context context) {
		return new NotificationsController(context);
	}
	
	@Provides
	@Singleton
	DownloadsFacade providesDownloadFacade(AppDatabase appDatabase, DownloadManager downloadManager, Context context, DownloadPreferences downloadPreferences, InternalDownloadsDao downloadsDao, FileNameGenerator filenameGenerator) {
		// The facade takes two DAOs from AppDatabase and receives the InternalDownloadsDao as a
		// separate argument.
		DownloadsFacade facade = new DownloadsFacade(appDatabase.downloadsDao(), appDatabase.broadcastDao(), downloadManager, downloadPreferences, filenameGenerator, downloadsDao, context);
		// The facade is a singleton, so its finished and failed events get notifications once.
		new NotificationsController(context).subscribeTo(facade);
		return facade;
	}

	@Provides
	DownloadManager providesDownloadManager(Context context) {
		// The cast expects the download service to be a DownloadManager. A null result fails at
		// the factory's null check.
		return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	@Provides
	InternalDownloadsDao providesInternalDownloadsDao(DownloadManager downloadManager) { return new InternalDownloadsDao(downloadManager); }

	@Provides
	FileNameGenerator providesFilenameGenerator(DownloadPreferences preferences, Context context) {
		// The extension is passed without a leading dot.
		return new FileNameGenerator(preferences, context, "mp4");
	}
	
}
