/*
 * Provides the downloads presenter. The method has no scope, so each request builds a new
 * DownloadsPresenter from the facade and the context.
 */
package ch.rentevel.pvr.downloads;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
class DownloadsActivityModule {

    @Provides
    DownloadsMvp.Presenter providesDownloadsPresenter(DownloadsFacade downloadsClient, Context context) {
        return new DownloadsPresenter(downloadsClient, context);
    }
}
