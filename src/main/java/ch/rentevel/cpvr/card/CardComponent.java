/*
 * Dagger component, scoped to an activity, that fills the injected fields of a CpvrCardModel from
 * bindings exposed by the application component.
 */
package ch.rentevel.cpvr.card;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = ApplicationComponent.class)
public interface CardComponent {
    void inject(CpvrCardModel model);
}
