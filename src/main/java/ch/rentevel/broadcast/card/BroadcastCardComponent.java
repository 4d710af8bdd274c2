/*
 * Dagger component that fills the injected presenter of a BroadcastCardView. It takes bindings
 * from ApplicationComponent plus the card, recordings and watchlist modules, and it lives in
 * activity scope.
 */
package ch.rentevel.broadcast.card;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.watchlist.WatchlistModule;

import dagger.Component;

@Component(
        dependencies = ApplicationComponent.class,
        modules = {
                BroadcastCardModule.class,
                RecordingsModule.class,
                WatchlistModule.class
        }
)
@ActivityScope
public interface BroadcastCardComponent {
    void inject(BroadcastCardView broadcastCardView);
}
