/*
 * Dagger component contract that merges seven modules into one singleton-scoped graph and exposes
 * field-injection entry points for four classes. Its implementation wires the providers once per
 * component instance, so scoped bindings are shared across all inject calls on that instance.
 */
package ch.rentevel.broadcasts;

import ch.rentevel.ApplicationModule;
import ch.rentevel.broadcasts.list.BroadcastsListFragment;
import ch.rentevel.di.StationsModule;
import ch.rentevel.genres.GenresModule;
import ch.rentevel.login.AuthenticationModule;
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.pvr.downloads.DownloadsModule;
import ch.rentevel.replay.ReplayDataSource;
import ch.rentevel.webview.WebViewInterceptor;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {
                GenresModule.class,
                AuthenticationModule.class,
                ApplicationModule.class,
                RecordingsModule.class,
                StationsModule.class,
                BroadcastsModule.class,
                DownloadsModule.class
        })
public interface BroadcastManagerComponent {
    // Each overload fills the injectable fields of an object that already exists, so callers
    // construct the object first and then call the matching overload.
    void inject(BroadcastsManager broadcastsManager);

    void inject(BroadcastsListFragment broadcastsListFragment);

    void inject(ReplayDataSource replayDataSource);

    void inject(WebViewInterceptor webViewInterceptor);
}
