/*
 * Activity-scoped dependency graph for the genre screen; it takes its inputs from the application
 * component and hands out one presenter.
 */
package ch.rentevel.home.genre;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.common.dagger.ActivityScope;

@ActivityScope
@dagger.Component(dependencies = {ApplicationComponent.class},
    modules = {BroadcastsModule.class, GenreModule.class})
        /* default */ interface Component {
  Mvp.Presenter getPresenter();
}
