/*
 * Dagger component in activity scope that takes application-wide objects from ApplicationComponent
 * and injects them into LandingPageActivity.
 */
package ch.rentevel.cpvr.lp;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = Module.class, dependencies = ApplicationComponent.class)
public interface ActivityComponent {
    void inject(LandingPageActivity activity);
}
