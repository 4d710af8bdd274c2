/*
 * Declares an activity-scoped Dagger component that injects HomeGenreModel and HomeGenreGridModel,
 * using BroadcastsModule and HomeModule and the bindings exposed by ApplicationComponent.
 */
package ch.rentevel.home.genre;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.broadcasts.BroadcastsModule;
import ch.rentevel.common.dagger.ActivityScope;
import ch.rentevel.home.HomeModule;
import ch.rentevel.home.genre.gridview.HomeGenreGridModel;

import dagger.Component;

@ActivityScope
@Component(
    modules = {BroadcastsModule.class, HomeModule.class},
    dependencies = ApplicationComponent.class
)
public interface GenreComponent {

    void inject(HomeGenreModel model);

    void inject(HomeGenreGridModel model);

}
