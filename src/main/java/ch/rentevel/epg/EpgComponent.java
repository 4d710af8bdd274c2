/*
 * Activity-scoped Dagger component, built on the application component, that fills EpgModel's
 * injected fields.
 */
package ch.rentevel.epg;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(
        dependencies = ApplicationComponent.class,
        modules = Module.class
)
interface EpgComponent {

    void inject(EpgModel epgModel);
}
