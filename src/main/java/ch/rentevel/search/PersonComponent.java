/*
 * Declares an activity-scoped Dagger component that uses PersonModule, depends on
 * ApplicationComponent, and injects PersonCardView.
 */
package ch.rentevel.search;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(
    modules = {PersonModule.class},
    dependencies = {ApplicationComponent.class}
)
interface PersonComponent {

  void inject(PersonCardView personCardView);
}
