/*
 * Activity-scoped injector for TrailerDataSource that draws Retrofit and the user container from
 * ApplicationComponent and its bindings from GenresModule and TrailersModule.
 */
package ch.rentevel.trailers;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;
import ch.rentevel.genres.GenresModule;

import dagger.Component;

@ActivityScope
@Component(
        dependencies = ApplicationComponent.class,
        modules = {
                GenresModule.class,
                TrailersModule.class
        }
)
public interface TrailersComponent {
    void inject(TrailerDataSource trailerDataSource);
}
