/*
 * Activity-scoped Dagger component that builds on ApplicationComponent and the bindings of Module,
 * injects SponsoredDataSource, and exposes the external and internal trackers.
 */
package ch.rentevel.sponsored;

import ch.rentevel.application.ApplicationComponent;
import ch.rentevel.common.dagger.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = Module.class)
public interface SponsoredComponent {

    void inject(SponsoredDataSource sponsoredDataSource);
    SponsoredContentExternalTracker getExternalTracker();
    InternalTracker getInternalTracker();
}
