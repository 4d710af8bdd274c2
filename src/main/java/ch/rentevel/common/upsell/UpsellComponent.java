/*
 * Dagger component with activity scope that injects UpsellRenderingActivity from the dependencies
 * exposed by ApplicationComponent.
 */
package ch.rentevel.common.upsell;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = {ApplicationComponent.class}, modules = {UpsellModule.class})
public interface UpsellComponent {
    void inject(UpsellRenderingActivity upsellRenderingActivity);
}
