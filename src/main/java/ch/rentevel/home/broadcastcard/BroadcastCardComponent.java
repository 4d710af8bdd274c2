/*
 * Dagger component for one activity scope that takes its dependencies from ApplicationComponent
 * and combines the broadcast card, recordings and watchlist modules to build a broadcast card
 * presenter.
 */
package ch.rentevel.home.broadcastcard;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;
import ch.rentevel.pvr.RecordingsModule;
import ch.rentevel.watchlist.WatchlistModule;

import dagger.Component;

@ActivityScope
@Component(
        dependencies = ApplicationComponent.class,
        modules = {BroadcastCardModule.class, RecordingsModule.class, WatchlistModule.class}
)
public interface BroadcastCardComponent {

    Mvp.Presenter createBroadcastCardPresenter();

}
