/*
 * Activity-scoped graph that injects the two watchlist fragments and the watchlist, play and
 * record buttons. Any binding the three listed modules do not supply must come from
 * ApplicationComponent.
 */
package ch.rentevel.watchlist;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.common.dagger.ActivityScope;
import ch.rentevel.pvr.PlayButton;
import ch.rentevel.pvr.RecordButton;
import ch.rentevel.pvr.RecordingsModule;

import dagger.Component;

@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = {BroadcastsModule.class, RecordingsModule.class, WatchlistModule.class})
public interface WatchlistComponent {
    void inject(PlayButton playButton);

    void inject(RecordButton recordButton);

    void inject(FutureWatchlistFragment futureWatchlistFragment);

    void inject(PastWatchlistFragment pastWatchlistFragment);

    void inject(WatchlistButton currentWatchlistButton);
}
